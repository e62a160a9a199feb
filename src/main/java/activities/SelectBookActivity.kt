/*
 * Lets the user pick a book from two tabs, one for the Old Testament and one for the New. Each tab
 * is a SelectBookFragment built with that testament's names in the current language. The activity
 * keeps both fragments in pages as the pager creates them, and each edit of the search field runs
 * the filter of the adapter on the page shown. The menu switches between grid and list by storing
 * the choice and recreating the screen.
 */
package activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import com.only5c.bible.R
import fragments.SelectBookFragment
import helpers.getNewTestamentBooks
import helpers.getOldTestamentBooks
import helpers.getTheme
import kotlinx.android.synthetic.main.activity_select_book.*
import misc.Settings

/**
 * Old and New Testament pages of books; the search field filters the page shown.
 */
class SelectBookActivity : ThemableActivity() {

    /**
     * Indexed by pager position: 0 is the Old Testament and 1 the New. A slot stays null until the
     * pager creates that page.
     */
    private val pages = arrayOfNulls<SelectBookFragment>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before setContentView so that the views inflated afterwards use it.
        if (getTheme(this) == "LIGHT") setTheme(R.style.LightTheme) else setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_select_book)

        setSupportActionBar(toolbar)
        supportActionBar!!.title = getString(R.string.drawer_books)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val language = Settings.getLanguage(this)
        book_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Any position other than 0 gets the New Testament books.
                val books = if (position == 0) getOldTestamentBooks(language) else getNewTestamentBooks(language)
                return SelectBookFragment.newInstance(position, books)
            }

            override fun getCount(): Int = 2

            override fun getPageTitle(position: Int): CharSequence =
                    getString(if (position == 0) R.string.old_testament else R.string.new_testament)

            // Keeps the pages, restored ones too, so the search reaches the one shown.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as SelectBookFragment
                pages[position] = fragment
                return fragment
            }
        }

        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only the page shown is filtered, and the other page keeps whatever filter it
                // had. Nothing happens while that page, its adapter or its filter is null.
                pages[book_pager.currentItem]?.adapter?.filter?.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_book, menu)
        // The title names the view the item switches to, so it reads List view while GRID is
        // stored.
        menu.findItem(R.id.action_switch_view).title = if (Settings(this).readViewOptions == "GRID") "List view" else "Grid view"
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_switch_view -> {
                // The pages load the books again on resume, in the other view.
                val settings = Settings(this)
                settings.readViewOptions = if (settings.readViewOptions == "GRID") "LIST" else "GRID"
                recreate()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
