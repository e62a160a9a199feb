/*
 * Shows the current book one chapter per pager page, and moves into the neighbouring book when the
 * pager comes to rest past that book's chapters. onCreate parses the chosen version's JSON file
 * once into bible, or hands over to the intro screen when the file is missing. showBook rebuilds
 * the adapter for a book and jumps to a chapter. settle runs whenever the pager comes to rest: it
 * either calls showBook for a neighbouring book or records the chapter through saveLastRead. The
 * font panel and full-screen mode change how the open pages look without rebuilding them.
 */
package activities

import adapters.ChapterFragmentAdapter
import adapters.DrawerLayoutAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.only5c.bible.R
import fragments.ChapterFragment
import helpers.getBooks
import java.io.File
import kotlinx.android.synthetic.main.activity_main.*
import misc.Settings
import misc.VerseManager
import org.json.JSONObject

/**
 * The reader: a pager of chapters of the current book, opened with the BOOK and CHAPTER extras
 * (strings). The pages before chapter 1 and after the last chapter show the neighbouring books;
 * settling on one makes that book the current one.
 */
class MainActivity : ThemableActivity(), ViewPager.OnPageChangeListener {

    lateinit var verseManager: VerseManager
    var theTheme: String = "LIGHT"
    var toolbar: Toolbar? = null
    var currentBook: String = "Genesis"
    var fontOpen = false

    /**
     * Kotlin would name this getter isFullScreen; JvmName makes Java code call getIsFullScreen.
     */
    @get:JvmName("getIsFullScreen")
    var isFullScreen = false

    private lateinit var settings: Settings
    private var bible: JSONObject? = null
    private var adapter: ChapterFragmentAdapter? = null
    /**
     * Holds the last scroll state the pager reported, so onPageSelected can tell a direct jump
     * from a swipe that is still moving.
     */
    private var pageState = ViewPager.SCROLL_STATE_IDLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settings = Settings(this)
        theTheme = settings.theTheme
        if (theTheme == "LIGHT") setTheme(R.style.LightTheme) else setTheme(R.style.AppTheme)

        setContentView(R.layout.activity_main)
        verseManager = VerseManager(this)

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = ""
        toolbar!!.setNavigationOnClickListener { drawer_layout.openDrawer(GravityCompat.START) }

        drawer_list.adapter = DrawerLayoutAdapter(this, this)
        drawer_list.setOnItemClickListener { _, _, position, _ -> onDrawerItemClick(position) }

        // Each press moves the stored size by one step and restyles the open pages.
        font_smaller.setOnClickListener { changeFontSize(-1) }
        font_larger.setOnClickListener { changeFontSize(1) }
        font_raleway.setOnClickListener { changeFontStyle("RALEWAY") }
        font_quatt.setOnClickListener { changeFontStyle("QUATT") }
        font_courier.setOnClickListener { changeFontStyle("COUR") }
        font_sans.setOnClickListener { changeFontStyle("SANS_SERIF") }

        // Without the chosen version's file there is nothing to read: the intro offers the download.
        val file = File(filesDir, "${settings.bibleVersion}.json")
        // The return after finish stops onCreate before it reads the missing file or builds the
        // pager.
        if (!file.exists()) {
            startActivity(Intent(this, IntroActivity::class.java))
            finish()
            return
        }
        bible = JSONObject(file.readText())

        // The listener is attached before showBook, so the page that showBook selects reaches
        // onPageSelected.
        pager.addOnPageChangeListener(this)
        // Without extras the reader opens Genesis 1; a CHAPTER that is not a number makes toInt
        // throw.
        showBook(intent.getStringExtra("BOOK") ?: "Genesis", (intent.getStringExtra("CHAPTER") ?: "1").toInt())
    }

    /**
     * BOOK_INDEX is stored before the adapter is built, since the adapter reads it to find the
     * neighbouring books.
     */
    private fun showBook(book: String, chapter: Int) {
        currentBook = book
        // indexOf gives -1 for a name that is not in the current language's list; Leviticus is
        // stored as 2.
        val index = getBooks(Settings.getLanguage(this)).indexOf(book)
        getSharedPreferences("BOOK_INDEX", Context.MODE_PRIVATE).edit().putString("BOOK_INDEX", index.toString()).apply()
        adapter = ChapterFragmentAdapter(this, supportFragmentManager, bible!!, book)
        pager.adapter = adapter
        pager.setCurrentItem(pageOf(chapter), false)
        saveLastRead(chapter)
    }

    // Every book but the first has the previous book's last chapter as page 0.
    private fun pageOf(chapter: Int): Int = if (currentBook == adapter!!.genesis) chapter - 1 else chapter

    // The intent follows the page too, so a recreated screen (night mode) opens where it was.
    private fun saveLastRead(chapter: Int) {
        // Both places hold the chapter as a string, the form that onCreate parses with toInt.
        intent.putExtra("BOOK", currentBook).putExtra("CHAPTER", chapter.toString())
        getSharedPreferences("LAST_READ", Context.MODE_PRIVATE).edit()
                .putString("BOOK", currentBook)
                .putString("CHAPTER", chapter.toString())
                .apply()
    }

    private fun settle() {
        val books = getBooks(Settings.getLanguage(this))
        val index = books.indexOf(currentBook)
        val position = pager.currentItem
        if (currentBook != adapter!!.genesis && position == 0) {
            // The previous book's entry count is taken as its last chapter. From page 0 of
            // Leviticus, Exodus with 40 entries reopens at chapter 40, which is page 40.
            showBook(books[index - 1], bible!!.getJSONObject(books[index - 1]).length())
        } else if (currentBook != adapter!!.revelation && position == adapter!!.count - 1) {
            showBook(books[index + 1], 1)
        } else {
            // pageOf(0) is the page offset: -1 when currentBook equals adapter.genesis, and 0
            // otherwise. So Genesis page 0 is chapter 1, and Exodus page 4 is chapter 4.
            saveLastRead(position - pageOf(0))
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        pageState = state
        // A swipe passes through dragging and settling before it goes idle, so it settles only
        // once, here.
        if (state == ViewPager.SCROLL_STATE_IDLE) settle()
    }

    override fun onPageSelected(position: Int) {
        // A page chosen without a scroll (setCurrentItem) settles at once.
        if (pageState == ViewPager.SCROLL_STATE_IDLE) pager.post { settle() }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    private fun onDrawerItemClick(position: Int) {
        drawer_layout.closeDrawer(GravityCompat.START)
        // Position 0, the header row, only closes the drawer; positions 1 to 6 follow
        // MyConstants.TITLES in order.
        when (position) {
            1 -> startActivity(Intent(this, SelectBookActivity::class.java))
            2 -> {
                // Stores the opposite of the theme this screen was built with. recreate then runs
                // onCreate again, which reopens the chapter saved in the intent.
                getSharedPreferences("THEME", Context.MODE_PRIVATE).edit()
                        .putString("THEME", if (theTheme == "LIGHT") "DARK" else "LIGHT").apply()
                recreate()
            }
            3 -> startActivity(Intent(this, NotesActivity::class.java))
            4 -> startActivity(Intent(this, HighlightsActivity::class.java))
            5 -> VersionsActivity.launch(this)
            6 -> startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_read, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_font) {
            if (fontOpen) closeFont() else openFont()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun openFont() {
        font_panel.visibility = View.VISIBLE
        fontOpen = true
    }

    fun closeFont() {
        font_panel.visibility = View.GONE
        fontOpen = false
    }

    private fun changeFontSize(step: Int) {
        // In the reader test, one press on font_larger stores 16.
        settings.setFontSize(settings.getFontSize() + step)
        applyFont()
    }

    private fun changeFontStyle(style: String) {
        settings.setFontStyle(style)
        applyFont()
    }

    // The pages the adapter holds get the new size and typeface and rebind their rows.
    private fun applyFont() {
        val size = settings.getFontSize()
        val typeface = settings.getFontStyle()
        val fragments = adapter!!.registeredFragments
        for (i in 0 until fragments.size()) {
            val fragment = fragments.valueAt(i) as ChapterFragment
            // A kept page that has no view is skipped, since it has no list to redraw.
            if (fragment.view == null) continue
            fragment.setFontSize(size)
            fragment.setTypeface(typeface)
            fragment.listView.invalidateViews()
        }
    }

    fun goFullScreen() {
        supportActionBar!!.hide()
        // IMMERSIVE together with HIDE_NAVIGATION keeps the bars hidden while the screen is
        // touched; a swipe from the edge brings them back.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        isFullScreen = true
    }

    fun goNotFullScreen() {
        supportActionBar!!.show()
        // SYSTEM_UI_FLAG_VISIBLE clears every flag that goFullScreen set.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        isFullScreen = false
    }
}
