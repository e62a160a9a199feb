/*
 * Checks that the highlights screen lists stored underlined verses, each with its reference, text
 * and date, newest first.
 */
package jobs

import activities.HighlightsActivity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.only5c.bible.R
import helpers.addVerse
import helpers.getShortDate
import helpers.getVerses
import models.Highlight
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HighlightsTest {

    @Test
    fun listsUnderlinedVersesNewestFirst() {
        // John 3:16 is stored before Genesis 1:1, so newest first puts Genesis on top; each
        // verse's id is its reference.
        for ((ref, text) in listOf("John 3:16" to "For God so loved the world", "Genesis 1:1" to "In the beginning")) {
            addVerse(context, getVerses(context), Highlight().apply { id = ref; reference = ref; verse = text; date = getShortDate() })
        }
        val activity = Robolectric.buildActivity(HighlightsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.highlights)
        // The test polls until the adapter holds both verses before it reads any row.
        waitFor("the verses") { list.adapter.itemCount.takeIf { it == 2 } }
        // Each row is read as its title, text and date, in list order.
        val rows = (0 until list.childCount).map { i ->
            listOf(R.id.verse_title, R.id.verse_text, R.id.verse_date).map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
        assertEquals(listOf(listOf("Genesis 1:1", "In the beginning", getShortDate()),
                listOf("John 3:16", "For God so loved the world", getShortDate())), rows)
    }
}
