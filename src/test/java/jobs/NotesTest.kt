package jobs

import activities.NotesActivity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.only5c.bible.R
import helpers.NotesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotesTest {

    @Test
    fun writeReopenAndDeleteANote() {
        val notes = Robolectric.buildActivity(NotesActivity::class.java).setup().get()
        idle()
        assertEquals(View.VISIBLE, notes.findViewById<View>(R.id.no_notes_title).visibility)

        notes.findViewById<View>(R.id.create_note).performClick()
        idle()
        Thread.sleep(500)
        idle()
        assertTrue(NotesHelper.getNotes(context).isEmpty())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        notes.findViewById<EditText>(R.id.note_title).setText("Psalm")
        // The soft keyboard's action key comes without a key event.
        notes.findViewById<EditText>(R.id.note_title).onEditorAction(EditorInfo.IME_ACTION_NEXT)
        notes.findViewById<EditText>(R.id.note_content).setText("The Lord is my shepherd")
        val saved = waitFor("the note to save") { NotesHelper.getNotes(context).firstOrNull { it.content == "The Lord is my shepherd" } }
        assertEquals("Psalm", saved.title)

        notes.onBackPressed()
        idle()
        val list = notes.findViewById<ListView>(R.id.notes_list)
        assertEquals("Psalm", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

        val dialogs = ShadowDialog.getShownDialogs().size
        list.getChildAt(0).performClick()
        idle()
        assertEquals("Psalm", notes.findViewById<EditText>(R.id.note_title).text.toString())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        notes.onBackPressed()
        idle()
        notes.findViewById<ListView>(R.id.notes_list).getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(NotesHelper.getNotes(context).isEmpty())
        assertEquals(0, notes.findViewById<ListView>(R.id.notes_list).adapter.count)
    }
}
