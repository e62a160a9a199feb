/*
 * Checks the Bible versions screen under Robolectric: the English and Spanish lists, the check
 * mark on the chosen version, and that tapping a card stores its version in Settings. The tap is
 * also checked after the activity has been paused, stopped and resumed.
 */
package jobs

import activities.VersionsActivity
import adapters.VersionsAdapter
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.only5c.bible.R
import misc.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionsTest {

    /**
     * Only the cards that are laid out count here, not the adapter's data.
     */
    private fun RecyclerView.cards() = (0 until childCount).map { getChildAt(it) }

    private fun View.name() = findViewById<TextView>(R.id.version_title).text.toString()

    private fun View.checked() = findViewById<View>(R.id.selected_version).visibility == View.VISIBLE

    @Test
    fun tapOnKjvSelectsIt() {
        val controller = Robolectric.buildActivity(VersionsActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val english = activity.findViewById<RecyclerView>(R.id.english_versions)
        val spanish = activity.findViewById<RecyclerView>(R.id.spanish_versions)
        // The English names come from the adapter's data, while the Spanish ones come from the
        // cards shown.
        assertEquals(listOf("WEB", "KJV", "ASV"), (english.adapter as VersionsAdapter).data.map { it.name })
        assertEquals(listOf("RVR 1960"), spanish.cards().map { it.name() })
        // With nothing chosen yet, WEB, the first English card, carries the check mark.
        assertEquals(listOf(true, false), english.cards().map { it.checked() })

        english.cards()[1].findViewById<View>(R.id.cv_version).performClick()
        idle()
        assertEquals("KJV", Settings(context).bibleVersion)
        assertEquals(listOf(false, true), english.cards().map { it.checked() })

        // Going through pause, stop, restart and resume keeps the same views, and the following
        // tap checks that a click still updates the marks after resuming.
        controller.pause().stop().restart().resume()
        english.cards()[0].findViewById<View>(R.id.cv_version).performClick()
        idle()
        assertEquals(listOf(true, false), english.cards().map { it.checked() })
    }
}
