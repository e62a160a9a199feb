/*
 * Opens a tapped note via the host activity, hides its create-note button and logs an Answers
 * event.
 */
package adapters

import activities.BaseActivity
import activities.NotesActivity

import android.content.Context

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

import models.Note

class NotesListAdapter(context: Context, activity: BaseActivity) : BaseNotesListAdapter(context, activity) {
    override fun openNote(note: Note) {
        activity.openNote(note, true)
        (activity as NotesActivity).hideCreateNoteButton()
        Answers.getInstance().logCustom(CustomEvent("Note Opened"))
    }
}
