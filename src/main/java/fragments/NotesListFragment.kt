/*
 * Shows the stored notes as a list, or a placeholder layout when none are stored. onCreateView
 * fills the list once, with the notes in reverse stored order and a fade-in on its rows. After
 * that the list changes only through NoteDeletedEvent, which reloads the notes from storage. The
 * fragment receives that event only between onResume and onPause.
 */
package fragments

import activities.NotesActivity
import adapters.NotesListAdapter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import com.only5c.bible.R
import events.NoteDeletedEvent
import extensions.inflate
import helpers.NotesHelper
import helpers.getTheme
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_no_notes.view.*
import kotlinx.android.synthetic.main.fragment_notes_list.view.*
import models.Note
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NotesListFragment : Fragment() {
    private var notesListAdapter: NotesListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val notes = NotesHelper.getNotes(context)
        val view: View

        if (notes.isEmpty()) {
            view = context.inflate(R.layout.fragment_no_notes)

            // In the dark theme the placeholder title is drawn in black instead of its layout
            // color.
            if (getTheme(context) == "DARK") {
                view.no_notes_title.setTextColor(ContextCompat.getColor(context, R.color.ms_black))
            }

        } else {
            view = context.inflate(R.layout.fragment_notes_list)
            val animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
            // Each row starts its fade-in 0.75 of the animation's duration after the previous row
            // starts.
            val lac = LayoutAnimationController(animation, 0.75f)
            view.notes_list.layoutAnimation = lac

            // Only this branch creates the adapter; with the placeholder layout, notesListAdapter
            // stays null.
            notesListAdapter = NotesListAdapter(context, activity as NotesActivity)
            view.notes_list.adapter = notesListAdapter
            // Reversing the list before the adapter gets it puts the last stored note first.
            Collections.reverse(notes)
            view.notes_list.startLayoutAnimation()
            notesListAdapter!!.items = notes
        }

        return view
    }

    @Subscribe
    fun onEventMainThread(event: NoteDeletedEvent) {
        // Rebuilds the items from storage in the same reversed order that onCreateView uses.
        val notes: ArrayList<Note> = NotesHelper.getNotes(context)
        Collections.reverse(notes)
        notesListAdapter!!.items = notes
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so events arriving while paused are not delivered.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
