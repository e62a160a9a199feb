package jobs

import activities.IntroActivity
import activities.MainActivity
import android.view.View
import bibleserver.BibleServer
import com.only5c.bible.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app as its host starts it: the launcher IntroActivity, with the Bible server stand-in
 * running; Begin is pressed, then the reader screen is printed. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = BibleServer.start(File("stubs/bibles"), 0)
        System.setProperty("bible.server.url", server.url("WEB.json"))
        try {
            val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
            idle()
            intro.findViewById<View>(R.id.btn_begin).performClick()
            val next = waitFor("the reader to start") { shadowOf(intro).nextStartedActivity }
            val reader = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            idle()
            println("=== Reader screen (${reader.currentBook}, version ${context.getSharedPreferences("VERSION", 0).getString("VERSION", "")}) ===")
            reader.page.shown().forEach { println(it) }
        } finally {
            server.stop()
        }
    }
}
