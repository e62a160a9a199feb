/*
 * Gives subclass activities one way to open a note editor. The editor replaces whatever fragment
 * fills the layout container and slides in, and it can be recorded on the back stack so that Back
 * undoes the swap.
 */
package activities

import android.support.v4.app.FragmentTransaction
import com.only5c.bible.R
import fragments.NotesEditorFragment
import models.Note

abstract class BaseActivity : ThemableActivity() {

    fun openNote(note: Note?, addToBackStack: Boolean) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = NotesEditorFragment()
        fragment.note = note
        // The animations apply to the operations added after them.
        fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
        fragmentTransaction.replace(R.id.layout, fragment)
        if (addToBackStack) {
            // The entry has no name, and NotesActivity counts these entries to decide when its
            // create button should return.
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

}
