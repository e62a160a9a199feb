/*
 * Shows the saved verses in a vertical RecyclerView. onCreate applies the stored theme, sets up
 * the toolbar and list, then starts loadVerses. That load reads the verses on a background thread
 * and hands them to the adapter on the UI thread.
 */
package activities

import adapters.HighlightsAdapter
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import com.only5c.bible.R
import helpers.getTheme
import helpers.getVerses
import kotlinx.android.synthetic.main.activity_highlights.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class HighlightsActivity : ThemableActivity() {

    private var adapter: HighlightsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = getTheme(this)
        // The theme must be set before setContentView so the inflated views pick up its styles.
        if (theme == "LIGHT") setTheme(R.style.LightTheme) else setTheme(R.style.AppTheme)

        setContentView(R.layout.activity_highlights)

        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        setSupportActionBar(my_awesome_toolbar)
        // The non-null assertions rely on setSupportActionBar just above having installed the
        // toolbar as the action bar.
        supportActionBar!!.title = "Verses"
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        adapter = HighlightsAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        highlights.layoutManager = layoutManager
        highlights.itemAnimator = DefaultItemAnimator()
        highlights.adapter = adapter

        loadVerses()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Throws if the framework ever delivers a null item.
        when(item!!.itemId) {
            android.R.id.home -> {
                // Up closes the screen, but the result still comes from the superclass handler.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Loads the saved verses off the main thread, newest first
    private fun loadVerses() {
        doAsync {
            val verses = getVerses(this@HighlightsActivity)
            // This reverses the list in place, so the stored oldest-to-newest order comes out
            // newest first.
            verses.reverse()
            // The adapter is replaced only on the UI thread, because it drives views.
            uiThread { adapter!!.data = verses }
        }
    }
}
