/*
 * Shows an editable title and content for one note, filled from the note property when it is set,
 * and keeps the note saved while the editor is open. onCreateView starts a timer whose ticks pass
 * the current texts to autoSaveNote, which runs saveNote as an async task. saveNote creates the
 * note on the first save with a non-empty title and updates it after that, so the note field is
 * the state shared between ticks. The fragment registers on the default EventBus when its view is
 * built and unregisters in onDestroy; a NoteDeletedEvent refreshes the list adapter.
 */
package fragments

import activities.BaseActivity
import adapters.NotesListAdapter
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.only5c.bible.R
import events.NoteDeletedEvent
import extensions.inflate
import helpers.NotesHelper
import helpers.ThemeHelper
import helpers.getFontStyle
import helpers.getShortDate
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Future
import kotlinx.android.synthetic.main.fragment_create_note.view.*
import kotlinx.android.synthetic.main.fragment_notes_list.view.*
import models.Note
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.custom.async

class NotesEditorFragment : Fragment() {
    var note: Note? = null
    var notesListAdapter: NotesListAdapter? = null
    private var autoSaveTimer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateView can run again on the same instance when its view is rebuilt, and EventBus
        // throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        val view = context.inflate(R.layout.fragment_create_note)
        view.note_title.typeface = context.getFontStyle()
        view.note_content.typeface = context.getFontStyle()

        // The editor background uses the second of the theme's gradient colors.
        view.setBackgroundColor(ThemeHelper.getGradientColors(context)[1])

        // A null note means a new note, so the fields stay empty until the first save creates one.
        note?.let {
            view.note_title.setText(it.title)
            view.note_content.setText(it.content)
        }

        view.note_title.requestFocus()

        // Enter in the title moves focus to the content; returning true consumes every editor
        // action on the title, not just Enter.
        view.note_title.setOnEditorActionListener { textView, i, keyEvent ->
            if (keyEvent?.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                view.note_content.requestFocus()
            }

            true
        }

        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Periodically persist the title and content while the editor is open; a recreated view
        // replaces the timer of the old one.
        autoSaveTimer?.cancel()
        // The first tick comes after 100 ms and then one every 300 ms. The timer thread is not a
        // daemon, so it keeps running until onDestroy or a later onCreateView cancels it.
        autoSaveTimer = Timer("auto-save", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    autoSaveNote(view)
                }
            }, 100, 300)
        }

        showNotesHelper()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        autoSaveTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    // Synchronized, so overlapping auto-saves create a note once and then update it.
    @Synchronized
    private fun saveNote(noteTitle: String, noteContent: String) {
        // An empty title saves nothing, so no note is created until the title has text, however
        // much content is typed.
        if (noteTitle != "")
            if (note == null) saveNewNote(noteTitle, noteContent) else updateNote(noteTitle, noteContent)
    }

    private fun updateNote(noteTitle: String, noteContent: String) {
        val notes = NotesHelper.getNotes(context)
        // This step expects a note with the same id to still be stored, because taking [0] of an
        // empty filter result throws. The stored copy is removed, and the edited note is saved
        // against the remaining notes.
        val currentNote = notes.filter { it.id == note!!.id }[0]

        notes.remove(currentNote)
        note!!.title = noteTitle
        note!!.content = noteContent
        // createdAt is reset on every update, so it holds the time of the last save rather than
        // the first.
        note!!.createdAt = getShortDate()
        NotesHelper.saveNote(context, notes, note!!)
    }

    private fun saveNewNote(noteTitle: String, noteContent: String) {
        // Assigning note here, before the save, makes the next saveNote call take the update path.
        note = Note().apply {
            // The id joins the title with the current millisecond count, for example title "Psalm"
            // at 42 ms gives "Psalm42". Later title edits keep this id.
            id = "$noteTitle${System.currentTimeMillis()}"
            title = noteTitle
            content = noteContent
            createdAt = getShortDate()
        }

        NotesHelper.saveNote(context, NotesHelper.getNotes(context), note!!)
    }

    /**
     * Each timer tick runs the save as a separate async task; saveNote takes them one at a time.
     */
    private fun autoSaveNote(view: View): Future<Unit> = async {
        saveNote(view.note_title.text.toString(), view.note_content.text.toString())
    }

    private fun openNotesListDialog() {
        val notesListView = context.inflate(R.layout.fragment_notes_list)
        val notes: ArrayList<Note> = NotesHelper.getNotes(context)

        Collections.reverse(notes)
        notesListAdapter = NotesListAdapter(context, activity as BaseActivity)
        notesListView.notes_list.adapter = notesListAdapter
        notesListAdapter!!.items = notes
        notesListAdapter!!.notifyDataSetChanged()

        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        alertBuilder.setView(notesListView)
        alertBuilder.setPositiveButton("Close", DialogInterface.OnClickListener { dialogInterface, i ->
            dialogInterface.dismiss()
        })
        val dialog: AlertDialog = alertBuilder.create()
        dialog.show()
    }

    private fun showNotesHelper() {
        // The introductory dialog appears only on the first use, and then the flag is cleared so
        // it does not appear again.
        if (NotesHelper.firstTimeUsingNotes(context)) {
            NotesHelper.showFirstTimeUsingNotesDialog(context)
            NotesHelper.setFirstTimeUsingNotes(context, false)
        }
    }

    @Subscribe
    fun onEventMainThread(event: NoteDeletedEvent) {
        // Reloads the stored notes and shows them in reverse stored order.
        val notes: ArrayList<Note> = NotesHelper.getNotes(context)
        Collections.reverse(notes)
        notesListAdapter!!.items = notes
    }
}
