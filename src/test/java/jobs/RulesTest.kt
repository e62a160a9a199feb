/*
 * Checks the app's helper rules under Robolectric: the book tables in three languages, the
 * reader's page count, colour blending, deleting one note or highlighted verse, and the book
 * search filter. Notes and verses are stored through the shared application context from
 * Support.kt. The reader test first copies the sample Bible into app storage with
 * installSampleBible and then opens the reader with openReader.
 */
package jobs

import adapters.ChapterFragmentAdapter
import android.app.Activity
import adapters.SelectBookAdapter
import android.support.v7.widget.CardView
import android.widget.GridView
import helpers.NotesHelper
import helpers.ThemeHelper
import helpers.addVerse
import helpers.getBookChapters
import helpers.getBookData
import helpers.getBooks
import helpers.getNewTestamentBooks
import helpers.getOldTestamentBooks
import helpers.getVerses
import helpers.removeVerse
import misc.MyConstants
import models.Highlight
import models.Note
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @Test
    fun bookTablesAgreeInEveryLanguage() {
        // Each language must give the same shape: 66 books, of which the first 39 are the Old
        // Testament, listed in the order Old Testament then New Testament.
        for (lang in listOf(MyConstants.Language.ENGLISH, MyConstants.Language.RUSSIAN, MyConstants.Language.SPANISH)) {
            val books = getBooks(lang)
            // Comparing the size of the set, not of the list, also fails when a book name appears
            // twice.
            assertEquals(66, books.toSet().size)
            assertEquals(books.toList(), (getOldTestamentBooks(lang) + getNewTestamentBooks(lang)).toList())
            assertEquals(39, getOldTestamentBooks(lang).size)
            val data = getBookData(lang)
            val chapters = getBookChapters(lang)
            for (book in books) {
                // The book name is passed as the assertion message, so a failure names the book;
                // each entry of the book data must hold two items, the first being that book's
                // chapter count.
                assertEquals(book, 2, data.get(book).size)
                assertEquals(book, chapters[book], data.get(book)[0])
            }
            // Each chapter count is converted with toInt before summing, and the 66 books must add
            // up to 1189 chapters.
            assertEquals(1189, chapters.values.sumBy { it.toInt() })
        }
    }

    @Test
    fun chapterPagesAddTheNeighbouringBooks() {
        installSampleBible()
        val reader = openReader("Genesis", "1")
        // The same sample Bible that installSampleBible copied into app storage is parsed here and
        // handed to the adapter.
        val bible = JSONObject(java.io.File("stubs/bibles/WEB.json").readText())
        fun pages(book: String) = ChapterFragmentAdapter(reader, reader.supportFragmentManager, bible, book).count
        // Genesis has 50 chapters and Revelation 22, so each shows one page more than its chapters
        // (one neighbour each), while Psalms with 150 chapters gets two more pages, one for each
        // neighbouring book.
        assertEquals(51, pages("Genesis"))
        assertEquals(23, pages("Revelation"))
        assertEquals(152, pages("Psalms"))
    }

    @Test
    fun colorLerpBlendsEachChannelAndIsOpaque() {
        // Halfway from 0xff to 0x00 is 127.5, and the test expects 0x7f, so the fraction is
        // dropped; the alpha stays 0xff.
        assertEquals(0xff7f0000.toInt(), ThemeHelper.colorLerp(0xffff0000.toInt(), 0xff000000.toInt(), 0.5f))
        // At a factor of 0 the first colour's channels come back unchanged, and the result is
        // opaque even though both inputs have an alpha of 0.
        assertEquals(0xff102030.toInt(), ThemeHelper.colorLerp(0x00102030, 0x00ffffff, 0f))
    }

    @Test
    fun deletingANoteKeepsTheOthers() {
        val notes = listOf("a", "b").map { Note().apply { id = it; title = it } }
        NotesHelper.updateNotes(context, ArrayList(notes))
        // The note passed to deleteNote is a new object carrying only the id, so deletion must
        // match stored notes by id, not by identity or title.
        NotesHelper.deleteNote(context, Note().apply { id = "a" })
        assertEquals(listOf("b"), NotesHelper.getNotes(context).map { it.id })
    }

    @Test
    fun removingAVerseKeepsTheOthers() {
        // The stored list is read again before each add, so the second add sees the first verse.
        for (key in listOf("Genesis11", "Genesis12")) addVerse(context, getVerses(context), Highlight().apply { id = key })
        // As with notes, the highlight to remove is a fresh object with only its id set.
        removeVerse(context, Highlight().apply { id = "Genesis11" })
        assertEquals(listOf("Genesis12"), getVerses(context).map { it.id })
    }

    @Test
    fun filterMatchesNumberedBooksAnywhereOthersByPrefixAndEmptyAll() {
        // A bare Activity is enough to host the adapter and the CardView and GridView it is given.
        val activity = Robolectric.setupActivity(Activity::class.java)
        val adapter = SelectBookAdapter(activity, MyConstants.BOOKS, CardView(activity), GridView(activity), activity)
        fun filter(text: String): List<Any> {
            var done = false
            // Android filters on a worker thread and delivers the result through the main looper,
            // so the completion listener only sets a flag and waitFor idles the looper until it is
            // set.
            adapter.filter.filter(text) { done = true }
            waitFor("the filter") { if (done) true else null }
            return (0 until adapter.count).map { adapter.getItem(it) }
        }
        // "kin" matches inside "1 Kings" and "2 Kings", while "esis" finds nothing because Genesis
        // is matched by prefix only; matching ignores case and keeps the order of the book list.
        assertEquals(listOf("1 Kings", "2 Kings"), filter("kin"))
        assertEquals(listOf<Any>(), filter("esis"))
        assertEquals(listOf("Joshua", "Job", "Joel", "Jonah", "John", "1 John", "2 John", "3 John"), filter("jo"))
        // Empty text brings back every book in its original order.
        assertEquals(MyConstants.BOOKS.toList(), filter(""))
    }
}
