/*
 * Abstract list adapter that shows notes as rows with a title and a creation date. openNote comes
 * from NotesInterface and is not defined here. Assigning items swaps the list and redraws it.
 * Tapping a row calls openNote, and a long press asks for confirmation before deleting through
 * NotesHelper.
 */
package adapters

import activities.BaseActivity

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.only5c.bible.R

import extensions.inflate

import helpers.NotesHelper
import helpers.getTheme

import interfaces.NotesInterface

import kotlinx.android.synthetic.main.notes_list_item.view.*

import models.Note

import org.jetbrains.anko.textColor

abstract class BaseNotesListAdapter(val context:Context, val activity:BaseActivity): BaseAdapter(), NotesInterface {

    var items = arrayListOf<Note>()
        set(items) {
            field = items
            notifyDataSetChanged()
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view: View

        // A fresh row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        view = context.inflate(R.layout.notes_list_item)

        // Only the title colour changes, and only when the stored theme is exactly "DARK".
        if (getTheme(context) == "DARK") {
            view.title.textColor = ContextCompat.getColor(context, R.color.white)
        }

        view.title.text = items[position].title
        view.date.text = items[position].createdAt ?: ""

        view.setOnClickListener{
            openNote(items[position])
        }

        view.setOnLongClickListener {
            deleteNote(items[position])
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }

        return view

    }

    override fun getItem(position: Int): Note {
        return items[position]
    }

    /**
     * Ids are plain positions, so they shift when items is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    fun deleteNote(note: Note) {

        val alertBuilder = android.support.v7.app.AlertDialog.Builder(context)
        alertBuilder.setTitle("Delete Note?")
        alertBuilder.setMessage("Are you sure you want to delete " + note.title + "?")
        // Nothing here removes the note from items, so its row stays until items is reassigned.
        alertBuilder.setPositiveButton("Delete Note") { dialogInterface, i ->
            NotesHelper.deleteNote(context, note)
            dialogInterface.dismiss()
            Answers.getInstance().logCustom(CustomEvent("Note Deleted"))
        }
        alertBuilder.setNegativeButton("Cancel") { dialog, i -> dialog.dismiss() }

        val dialog = alertBuilder.create()
        dialog.show()

    }

}
