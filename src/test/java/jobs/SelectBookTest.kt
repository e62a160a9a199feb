/*
 * Drives the book and chapter pickers under Robolectric: the book screen's two testament pages,
 * its search box, the switch between grid and list layouts, and the chapter grid that opens the
 * reader. Started activities are not launched; their intents are read back from the activity's
 * shadow. Search results appear only after waitFor has let the background filter finish and post
 * to the main looper.
 */
package jobs

import activities.MainActivity
import activities.SelectBookActivity
import activities.SelectChapterActivity
import adapters.SelectBookAdapterList
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.only5c.bible.R
import fragments.SelectBookFragment
import misc.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectBookTest {

    /**
     * The fragments are sorted by their position argument, so the first is the Old Testament page
     * and the second the New Testament page.
     */
    private fun pages(activity: SelectBookActivity) =
            activity.supportFragmentManager.fragments.filterIsInstance<SelectBookFragment>().sortedBy { it.arguments.getInt("position") }

    @Test
    fun testamentPagesSearchSwitchViewAndOpenABook() {
        val controller = Robolectric.buildActivity(SelectBookActivity::class.java).setup()
        // Runs what setup posted to the main looper before the page fragments are looked up.
        idle()
        val (old, new) = pages(controller.get())
        // The Old Testament page holds 39 books, and the New Testament page starts at Matthew.
        assertEquals(39, old.adapter!!.count)
        assertEquals("Matthew", new.adapter!!.getItem(0))

        controller.get().findViewById<EditText>(R.id.search).setText("gen")
        // "gen" must narrow the Old Testament page to one book before Genesis is checked.
        waitFor("the filter") { if (old.adapter!!.count == 1) true else null }
        assertEquals("Genesis", old.adapter!!.getItem(0))

        controller.get().findViewById<EditText>(R.id.search).setText("ex")
        // The page already holds one book after "gen", so waiting on the count would pass at once;
        // the wait is on Exodus being the first item instead.
        waitFor("the filter") { if (old.adapter!!.getItem(0) == "Exodus") true else null }
        val grid = old.view!!.findViewById<GridView>(R.id.bookGridView)
        // The click goes to the card inside the first grid cell, not to the grid item itself.
        grid.getChildAt(0).findViewById<View>(R.id.cv).performClick()
        val chapters = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SelectChapterActivity::class.java.name, chapters.component!!.className)
        assertEquals("Exodus", chapters.getStringExtra("BOOK"))
        // The index counts from 0 (Genesis 0, Exodus 1), and the chapter count of 40 travels as
        // the string "40".
        assertEquals(1, chapters.getIntExtra("BOOK_INDEX", -1))
        assertEquals("40", chapters.getStringExtra("BOOK_LENGTH"))

        // The menu action stores "LIST" as the view option, and recreate builds the screen again
        // so that the stored option takes effect.
        shadowOf(controller.get()).clickMenuItem(R.id.action_switch_view)
        assertEquals("LIST", Settings(context).readViewOptions)
        controller.recreate()
        idle()
        val list = pages(controller.get())[0]
        // After the switch, the page uses the list adapter and shows the list view.
        assertTrue(list.adapter is SelectBookAdapterList)
        assertEquals(View.VISIBLE, list.view!!.findViewById<View>(R.id.bookListView).visibility)
    }

    @Test
    fun chapterTapOpensTheReaderStoresTheIndexAndAddsAShortcut() {
        // commit writes the dark theme preference synchronously, before the activity is built.
        context.getSharedPreferences("THEME", 0).edit().putString("THEME", "DARK").commit()
        val intent = Intent(context, SelectChapterActivity::class.java)
                .putExtra("BOOK", "Exodus").putExtra("BOOK_LENGTH", "40").putExtra("BOOK_INDEX", 1)
        val activity = Robolectric.buildActivity(SelectChapterActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<GridView>(R.id.chapters_grid_view)
        // The grid has one cell per chapter, 40 for Exodus.
        assertEquals(40, grid.adapter.count)
        // The header's text has the dark theme's colour.
        assertEquals(TextView(activity).currentTextColor, activity.findViewById<TextView>(R.id.book_name).currentTextColor)

        // Grid positions count from 0 and chapters from 1, so tapping position 2 must open chapter
        // "3", passed as a string.
        grid.performItemClick(grid.adapter.getView(2, null, grid), 2, 2)
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, reader.component!!.className)
        assertEquals("Exodus", reader.getStringExtra("BOOK"))
        assertEquals("3", reader.getStringExtra("CHAPTER"))
        // The book index is stored and read back as the string "1".
        assertEquals("1", Settings.getBookIndex(context))
        val shortcuts = context.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // The dynamic shortcut's id joins the book name and chapter number, as in Exodus3.
        assertEquals(listOf("Exodus3"), shortcuts.map { it.id })
        assertEquals("samplesoft://bible.samplesoft.example", shortcuts[0].intent!!.dataString)
    }
}
