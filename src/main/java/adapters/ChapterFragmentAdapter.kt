/*
 * Pager adapter that turns one book of a JSON Bible into chapter pages. It adds an edge page that
 * shows the nearest chapter of the neighbouring book. The constructor sizes the pager from the
 * book's chapter count, and getItem maps each position to a chapter object and wraps it in a
 * ChapterFragment. Live fragments are tracked by position as pages are created and destroyed, and
 * the shown page is kept in currentFragment.
 */
package adapters

import activities.MainActivity

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.ViewGroup

import fragments.ChapterFragment

import helpers.getBooks

import misc.MyConstants
import misc.Settings

import org.json.JSONException
import org.json.JSONObject

class ChapterFragmentAdapter(private val activity: MainActivity, fm: FragmentManager, private val bible: JSONObject, private val bookName: String) : FragmentStatePagerAdapter(fm) {
    private var mCount: Int = 0
    var currentFragment: Fragment? = null
        private set
    internal var registeredFragments = SparseArray<Fragment>()
    /**
     * The first and last books of the current language's list, which get only one edge page.
     */
    val genesis = getBooks(Settings.getLanguage(activity))[0]
    val revelation = getBooks(Settings.getLanguage(activity))[65]
    private val bookIndex: String
    val fragments: List<ChapterFragment>
    private var book: JSONObject? = null
    private var prevChapter: JSONObject? = null
    private var nextChapter: JSONObject? = null
    private var nextBook: String? = null
    private var prevBook: JSONObject? = null

    private var position: Int = 0

    init {

        val settings = activity.getSharedPreferences("BOOK_INDEX", Context.MODE_PRIVATE)
        // Position of the current book in the book list, taken from preferences; getItem reads the
        // books at this index minus one and plus one.
        bookIndex = settings.getString("BOOK_INDEX", "1")

        fragments = ArrayList()

        try {
            book = bible.getJSONObject(bookName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Example: a middle book with 3 chapters gives 5 pages (the previous book's last chapter,
        // chapters 1 to 3, then the next book's chapter 1). Genesis with 50 chapters gives 51
        // pages, and Revelation with 22 gives 23.
        if (bookName == genesis || bookName == revelation) {
            mCount = book!!.length() + 1
        } else {
            mCount = book!!.length() + 2
        }

    }

    override fun getItem(position: Int): Fragment {

        val language = Settings.getLanguage(activity)
        val books = getBooks(language)

        var position = position

        val fragment: Fragment

        // Genesis has no previous-book page, so positions shift by one and page 0 shows chapter
        // "1". Genesis page 50 becomes 51, equal to mCount, and takes the next-book branch.
        if(bookName == genesis) {
            ++position
        }

        if (position == 0 && bookName != genesis) {

            try {
                prevBook = bible.getJSONObject(books[Integer.parseInt(bookIndex) - 1])
                // Chapters are keyed "1" to "n", so the previous book's length as a string names
                // its last chapter.
                prevChapter = prevBook!!.getJSONObject(prevBook!!.length().toString())
            } catch (e: JSONException) {
            }

            fragment = ChapterFragment.newInstance(prevBook!!.length(), prevChapter, MyConstants.BOOKS[Integer.parseInt(bookIndex) - 1])

        } else if (bookName != revelation && ((position == mCount - 1 && bookName != genesis) || (position == mCount && bookName == genesis))) {

            try {
                nextBook = books[Integer.parseInt(bookIndex) + 1]
                nextChapter = bible.getJSONObject(nextBook).getJSONObject("1")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            fragment = ChapterFragment.newInstance(1, nextChapter, nextBook)
        } else {
            var chapter: JSONObject

            try {
                // Inner positions equal chapter numbers, so position 2 loads key "2". A failed
                // lookup gives an empty chapter instead of an exception.
                chapter = bible.getJSONObject(bookName).getJSONObject((position).toString())
            } catch (e: Exception) {
                chapter = JSONObject()
                e.printStackTrace()
            }

            fragment = ChapterFragment.newInstance(position, chapter, bookName)

        }

        return fragment

    }

    override fun getCount(): Int {
        return mCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun getItemPosition(`object`: Any?): Int {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a changed
        // count or content is always shown.
        return PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun setPrimaryItem(container: ViewGroup?, position: Int, obj: Any) {
        if (currentFragment !== obj) {
            currentFragment = obj as Fragment
        }
        super.setPrimaryItem(container, position, obj)
    }

    fun getFragment(index: Int): Fragment {
        return registeredFragments.get(index)
    }

    fun setCount(count: Int) {
        // Counts outside 1 to 10 are ignored and leave mCount unchanged.
        if (count > 0 && count <= 10) {
            mCount = count
            notifyDataSetChanged()
        }
    }
}
