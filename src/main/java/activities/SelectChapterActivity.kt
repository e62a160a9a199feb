/*
 * Shows a grid of chapter numbers for one book passed in through intent extras, and on a tap opens
 * MainActivity at that chapter in a fresh task. onCreate reads the book name, chapter count and
 * index, fills the header with a letter icon and labels, and then builds the grid from the count.
 * The click handler reads the fields that onCreate filled, so those extras must be present before
 * any tap. On a tap the handler saves the book index to preferences and adds a launcher shortcut
 * before starting the reader.
 */
package activities

import adapters.SelectChapterAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import com.only5c.bible.R
import helpers.darkMode
import helpers.getTextDrawable
import kotlinx.android.synthetic.main.activity_select_chapter.*
import misc.Settings

class SelectChapterActivity : ThemableActivity() {

    /**
     * The three book fields are filled from the launching intent in onCreate, and the tap handler
     * reads them later; bookLength stays a string until the grid is built.
     */
    var bookName: String? = null
    var bookLength: String? = null
    var bookIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        darkMode {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_select_chapter)
        toolbar!!.setPadding(0, statusBarHeight, 0, 0)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = ""
        bookName = intent.getStringExtra("BOOK")
        bookLength = intent.getStringExtra("BOOK_LENGTH")
        // Falls back to 1 when the BOOK_INDEX extra is absent.
        bookIndex = intent.getIntExtra("BOOK_INDEX", 1)
        // The first character of the name becomes the letter icon; a missing BOOK extra fails at
        // the !!, and an empty name makes substring throw.
        val initial = bookName!!.substring(0, 1)
        val textDrawable = getTextDrawable(initial, 0)
        book_icon.setImageDrawable(textDrawable)
        book_name.text = bookName
        book_length.text = "$bookLength chapters"
        val typeface = Settings(this).fontStyle
        book_name.typeface = typeface
        book_length.typeface = typeface
        // toInt throws NumberFormatException if the chapter count extra is missing or is not a
        // plain integer.
        initGridView(bookLength!!.toInt())
    }

    /**
     * Labels are 1-based: a count of 3 gives "1", "2", "3", so grid position pos stands for
     * chapter pos + 1 here and in the shortcut.
     */
    private fun initGridView(bookLength : Int) {
        val chapters = mutableListOf<String>()
        for (i in 1..bookLength)
            chapters.add(i.toString())
        val selectChapterAdapter = SelectChapterAdapter(this, chapters)
        chapters_grid_view.adapter = selectChapterAdapter
        chapters_grid_view.onItemClickListener = (object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                val intent = Intent(this@SelectChapterActivity, MainActivity::class.java)
                intent.putExtra("BOOK", bookName)
                intent.putExtra("CHAPTER", "${pos + 1}")
                // NEW_TASK together with CLEAR_TASK drops the current back stack, so MainActivity
                // starts as the only activity in its task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val pref = getSharedPreferences("BOOK_INDEX", Context.MODE_PRIVATE).edit()
                // The index is saved as a string, under a key that shares its name with the
                // preferences file.
                pref.putString("BOOK_INDEX", bookIndex!!.toString()).apply()
                addShortCut(bookName!!, "${pos+1}")
                startActivity(intent)
            }
        })
    }

    /**
     * Dynamic shortcuts need API 25 or later, so older devices skip this step. When four or more
     * shortcuts exist the first one is dropped before the new one is added: with 4 existing it
     * trims to 3 and then adds back to 4. The shortcut id joins book and chapter with no
     * separator, for example "John" and "3" give "John3".
     */
    private fun addShortCut(bookName : String, chapter : String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val uri = Uri.parse("samplesoft://bible.samplesoft.example")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra("BOOK", bookName)
            intent.putExtra("CHAPTER", chapter)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            val shortcuts = shortcutManager.dynamicShortcuts.toMutableList()
            if (shortcuts.size >= 4) {
                shortcuts.removeAt(0)
            }
            val shortCut = ShortcutInfo.Builder(this, bookName + chapter)
                    .setShortLabel(bookName + " " + chapter)
                    .setLongLabel("Open $bookName $chapter")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                    .setIntent(intent)
                    .build()
            shortcuts.add(shortCut)
            // Replaces the published dynamic shortcut set with the rebuilt list.
            shortcutManager.removeAllDynamicShortcuts()
            shortcutManager.dynamicShortcuts = shortcuts
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The toolbar's up arrow closes this screen and returns to whatever launched it.
            android.R.id.home -> {
                this.finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * Looks up the platform status_bar_height dimension by name and gives 0 if it is not found;
     * onCreate uses it as the toolbar's top padding.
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

}
