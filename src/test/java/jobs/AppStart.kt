package jobs

import activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app as its host starts it: the launcher IntroActivity, with the Bible server stand-in
 * running; Begin is pressed, then the reader screen is printed. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val reader = Robolectric.buildActivity(MainActivity::class.java, pressBegin()).setup().get()
        idle()
        println("=== Reader screen (${reader.currentBook}, version ${context.getSharedPreferences("VERSION", 0).getString("VERSION", "")}) ===")
        reader.page.shown().forEach { println(it) }
    }
}
