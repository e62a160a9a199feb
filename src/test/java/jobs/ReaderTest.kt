/*
 * Drives the reader on a sample Bible installed before each test. It covers paging through
 * chapters and across book boundaries, the verse options (copy, share, underline), keeping
 * underline keys apart, double-tap full screen, the font panel and the drawer. The helpers read
 * LAST_READ as "Book chapter", find a verse's row among the visible children, finish a pager
 * scroll so that settle runs, and send a tap as a down and an up touch event.
 */
package jobs

import activities.HighlightsActivity
import activities.NotesActivity
import activities.SelectBookActivity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.only5c.bible.R
import helpers.getVerses
import java.io.File
import misc.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    @Before
    fun bible() = installSampleBible()

    /**
     * Missing keys read as empty strings, so a reader that saved nothing gives a lone space.
     */
    private fun lastRead() = context.getSharedPreferences("LAST_READ", 0).let { "${it.getString("BOOK", "")} ${it.getString("CHAPTER", "")}" }

    private fun verseRow(reader: activities.MainActivity, verse: Int): TextView {
        val list = reader.page.listView
        // Verse n sits at list position n, and a ListView's children are only its visible rows, so
        // the index is shifted by firstVisiblePosition.
        return list.getChildAt(verse - list.firstVisiblePosition).findViewById(R.id.verse_text) as TextView
    }

    // A smooth scroll, as a swipe ends in, settles in the frames drawn after its time.
    private fun swipeTo(reader: activities.MainActivity, page: Int) {
        // Once the pager is laid out, setting currentItem scrolls smoothly, so the pager stays in
        // the settling state until the scroll finishes.
        reader.pager.currentItem = page
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The first call moves the pager to the scroller's end. The second finds the scroller
        // finished and completes the scroll, which reports SCROLL_STATE_IDLE and so runs
        // MainActivity.settle.
        reader.pager.computeScroll()
        reader.pager.computeScroll()
        idle()
    }

    @Test
    fun readsChapterByChapterIntoTheNeighbouringBooks() {
        val reader = openReader("Exodus", "3")
        // Exodus 3 opens on page 3, so swiping to page 4 records chapter 4.
        assertEquals(listOf("Exodus", "3", "1 Exodus 3:1 sample.", "2 Exodus 3:2 sample."), reader.page.shown())
        assertEquals("Exodus 3", lastRead())

        swipeTo(reader, 4)
        assertEquals("Exodus 4", lastRead())

        // The page after Exodus 40 is Leviticus 1, and settling there makes Leviticus current.
        swipeTo(reader, reader.pager.adapter!!.count - 1)
        // settle saw the last page and called showBook, which stored 2 as the index for Leviticus.
        assertEquals("Leviticus", reader.currentBook)
        assertEquals(listOf("Leviticus", "1", "1 Leviticus 1:1 sample.", "2 Leviticus 1:2 sample."), reader.page.shown())
        assertEquals("2", Settings.getBookIndex(context))
        assertEquals("Leviticus 1", lastRead())

        // The page before Leviticus 1 is Exodus 40.
        swipeTo(reader, 0)
        // Page 0 of Leviticus reopens Exodus at its last chapter, which is 40 in the sample.
        assertEquals("Exodus", reader.currentBook)
        assertEquals(listOf("Exodus", "40"), reader.page.shown().take(2))
        assertEquals("Exodus 40", lastRead())
    }

    @Test
    fun verseOptionsCopyShareAndUnderline() {
        val reader = openReader("Genesis", "1")
        verseRow(reader, 1).performLongClick()
        val options = reader.page.view!!.findViewById<View>(R.id.cv_options)
        assertEquals(View.VISIBLE, options.visibility)

        options.findViewById<View>(R.id.copy).performClick()
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is a space, the verse, a dash and the reference.
        assertEquals(" In the beginning God created the heavens and the earth.- Genesis 1:1", clip.getItemAt(0).text.toString())

        verseRow(reader, 2).performLongClick()
        options.findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(reader).nextStartedActivity
        // Share goes through a chooser that wraps the send intent, whose text has the same form as
        // a copy.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(" Genesis 1:2 sample.- Genesis 1:2", send.getStringExtra(Intent.EXTRA_TEXT))

        options.findViewById<View>(R.id.underline).performClick()
        idle()
        // An underline is recorded both in the verse manager and in the stored verse list.
        assertTrue(reader.verseManager.isVerseUnderlined("Genesis", "1", "2"))
        assertEquals(listOf("Genesis 1:2"), getVerses(context).map { it.reference })

        // A second Underline removes it again.
        verseRow(reader, 2).performLongClick()
        options.findViewById<View>(R.id.underline).performClick()
        idle()
        assertFalse(reader.verseManager.isVerseUnderlined("Genesis", "1", "2"))
        assertEquals(0, getVerses(context).size)
    }

    @Test
    fun underlinesOfChapter1Verse11AndChapter11Verse1StayApart() {
        val file = File(context.filesDir, "WEB.json")
        val bible = JSONObject(file.readText())
        // Genesis 1 gains verses 6 to 11 in the file before any reader opens, because the reader
        // parses the file only in onCreate.
        bible.getJSONObject("Genesis").getJSONObject("1").apply { for (verse in 6..11) put("$verse", "Genesis 1:$verse sample.") }
        file.writeText(bible.toString())
        fun underline(chapter: String, verse: Int) {
            val reader = openReader("Genesis", chapter)
            // setSelection scrolls the verse to the top, so its row exists among the list's
            // children.
            reader.page.listView.setSelection(verse)
            idle()
            verseRow(reader, verse).performLongClick()
            reader.page.view!!.findViewById<View>(R.id.underline).performClick()
            idle()
        }
        // Underlining 11:1, then 1:11, then 11:1 again must leave only 1:11. If the two verses
        // shared one key, the second call would remove the first underline instead.
        underline("11", 1)
        underline("1", 11)
        underline("11", 1)
        assertEquals(listOf("Genesis 1:11"), getVerses(context).map { it.reference })
    }

    private fun tap(view: View, time: Long) {
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Each tap is a down at the given time and an up 10 ms later, both at (5, 5).
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + if (action == MotionEvent.ACTION_UP) 10 else 0, action, 5f, 5f, 0))
        }
    }

    @Test
    fun doubleTapOnTheTextTogglesFullScreen() {
        val reader = openReader("Genesis", "1")
        val now = SystemClock.uptimeMillis()
        tap(verseRow(reader, 1), now)
        // Two taps 100 ms apart count as a double tap.
        tap(verseRow(reader, 1), now + 100)
        assertTrue(reader.isFullScreen)
        assertFalse(reader.supportActionBar!!.isShowing)

        // This pair starts 900 ms after the last tap, beyond the platform's double-tap timeout, so
        // it cannot pair with the earlier taps.
        tap(verseRow(reader, 1), now + 1000)
        tap(verseRow(reader, 1), now + 1100)
        assertFalse(reader.isFullScreen)
        assertTrue(reader.supportActionBar!!.isShowing)
    }

    @Test
    fun fontPanelChangesSizeAndStyleOfTheOpenPages() {
        val reader = openReader("Genesis", "1")
        val typeface = verseRow(reader, 1).typeface
        shadowOf(reader).clickMenuItem(R.id.action_font)
        assertTrue(reader.fontOpen)
        val panel = reader.findViewById<View>(R.id.font_panel)
        assertEquals(View.VISIBLE, panel.visibility)

        panel.findViewById<View>(R.id.font_larger).performClick()
        panel.findViewById<View>(R.id.font_courier).performClick()
        idle()
        // One press on larger stores 16, and applyFont gives the open page's row that size at
        // once.
        assertEquals(16, Settings(context).getFontSize())
        assertEquals("COUR", context.getSharedPreferences("SETTINGS", 0).getString("FONT_STYLE", ""))
        assertEquals(16f, verseRow(reader, 1).textSize)
        assertNotSame(typeface, verseRow(reader, 1).typeface)

        // A touch on the text closes the panel.
        tap(verseRow(reader, 1), SystemClock.uptimeMillis())
        assertFalse(reader.fontOpen)
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun drawerRowsOpenScreensAndToggleNightMode() {
        val reader = openReader("Genesis", "1")
        val drawer = reader.findViewById<ListView>(R.id.drawer_list)
        // Seven rows: the header and the six TITLES.
        assertEquals(7, drawer.adapter.count)
        fun click(row: Int) = drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, row.toLong())

        click(1)
        assertEquals(SelectBookActivity::class.java.name, shadowOf(reader).nextStartedActivity.component!!.className)
        click(3)
        assertEquals(NotesActivity::class.java.name, shadowOf(reader).nextStartedActivity.component!!.className)
        click(4)
        assertEquals(HighlightsActivity::class.java.name, shadowOf(reader).nextStartedActivity.component!!.className)

        // Row 2 stores DARK and recreates the reader, and the same row then reads as day mode.
        click(2)
        assertEquals("DARK", Settings(context).theTheme)
        val row = drawer.adapter.getView(2, null, drawer).findViewById<TextView>(R.id.rowText)
        assertEquals(context.getString(R.string.drawer_day_mode), row.text.toString())
    }
}
