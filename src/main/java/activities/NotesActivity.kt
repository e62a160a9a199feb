/*
 * Hosts the notes list with a button that opens a blank note editor through BaseActivity.openNote.
 * The list is the base fragment, and editors go on the back stack above it. The create button is
 * hidden when an editor opens and shown again by onBackPressed when the last back stack entry is
 * popped. Up in the toolbar is sent through the same back handling, so it closes an open editor
 * before leaving the screen.
 */
package activities

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.only5c.bible.R
import fragments.NotesListFragment
import helpers.ThemeHelper
import helpers.getTheme
import kotlinx.android.synthetic.main.activity_notes.*
import org.jetbrains.anko.onClick

class NotesActivity : BaseActivity() {

    var toolbar: Toolbar? = null

    // Renamed on the JVM so it does not clash with Activity.getFragmentManager()
    @get:JvmName("getFragmentManager_2")
    var fragmentManager: FragmentManager? = null
    var notesListFragment: NotesListFragment? = null

    /**
     * Looks up the platform's status bar height by resource name and returns 0 when the platform
     * does not define it.
     */
    val statusBarHeight: Int
        get() {
            var result = 0
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = getTheme(this)
        if (theme == "LIGHT") setTheme(R.style.LightTheme) else setTheme(R.style.AppTheme)

        setContentView(R.layout.activity_notes)
        toolbar = findViewById<Toolbar>(R.id.my_awesome_toolbar)
        // The top padding pushes the toolbar's content below the status bar, so the layout is
        // expected to draw behind it.
        toolbar!!.setPadding(0, statusBarHeight, 0, 0)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Passing null opens an empty editor. It goes on the back stack so that Back returns to
        // the list.
        create_note.onClick {
            openNote(null, true)
            hideCreateNoteButton()
        }

        // Index 1 selects the second of the theme's gradient colors for the background.
        layout.setBackgroundColor(ThemeHelper.getGradientColors(this)[1])

        notesListFragment = NotesListFragment()

        fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        // The list is added without a back stack entry, so it stays as the base fragment; a
        // recreated activity gets its list back from the fragment manager.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.layout, notesListFragment)
        fragmentTransaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Sending Up through onBackPressed pops an open editor first instead of always
                // finishing.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // With one entry left, the pop returns to the bare list, so the create button is shown
            // again.
            if (supportFragmentManager.backStackEntryCount == 1) {
                create_note.show(true)
            }
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    fun hideCreateNoteButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        create_note.visibility = View.INVISIBLE
    }
}
