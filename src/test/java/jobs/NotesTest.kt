/*
 * Walks a note through its whole life on the notes screen: the empty state, writing a note in the
 * editor fragment, reopening it from the list, and deleting it after a pause and resume. No save
 * action is taken, so the test waits until the note appears in NotesHelper storage.
 */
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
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
        val controller = Robolectric.buildActivity(NotesActivity::class.java).setup()
        val notes = controller.get()
        idle()
        assertEquals(View.VISIBLE, notes.findViewById<View>(R.id.no_notes_title).visibility)

        notes.findViewById<View>(R.id.create_note).performClick()
        idle()
        // The editor is kept so that its EventBus registration can be checked after it closes.
        val editor = notes.supportFragmentManager.findFragmentById(R.id.layout)
        Thread.sleep(500)
        idle()
        // Opening the editor stores nothing yet, and a dialog is showing.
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
        // Going back closes the editor, which must then be unregistered from EventBus, and the
        // list shows the new note.
        assertFalse(EventBus.getDefault().isRegistered(editor))
        val list = notes.findViewById<ListView>(R.id.notes_list)
        assertEquals("Psalm", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

        val dialogs = ShadowDialog.getShownDialogs().size
        list.getChildAt(0).performClick()
        idle()
        assertEquals("Psalm", notes.findViewById<EditText>(R.id.note_title).text.toString())
        // Reopening an existing note shows its title and opens no new dialog, unlike creating a
        // note.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        notes.onBackPressed()
        idle()
        // The screen is left and resumed before the delete.
        controller.pause().resume()
        // A long press asks for confirmation; the positive button removes the note from storage
        // and from the list.
        notes.findViewById<ListView>(R.id.notes_list).getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(NotesHelper.getNotes(context).isEmpty())
        assertEquals(0, notes.findViewById<ListView>(R.id.notes_list).adapter.count)

        // A recreated screen shows one list.
        assertEquals(1, controller.recreate().get().supportFragmentManager.fragments.size)
    }
}
