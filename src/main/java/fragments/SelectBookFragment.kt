/*
 * Shows a set of book names in either a grid or a list, chosen by the stored view setting, with a
 * details card that starts hidden. The fragment is built through newInstance, which stores the
 * names in its arguments. onCreateView reads them back and finds the views, and onResume builds a
 * new adapter each time the fragment resumes. The adapter is given the card and the active view.
 * The card's cancel button hides the card and shows whichever view the setting selects.
 */
package fragments

import adapters.SelectBookAdapter
import adapters.SelectBookAdapterBase
import adapters.SelectBookAdapterList

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView

import com.only5c.bible.R

import misc.Settings

class SelectBookFragment : Fragment() {

    /**
     * Callers can read this but only the fragment sets it. It is null until the first onResume and
     * is replaced with a new adapter on every resume.
     */
    var adapter: SelectBookAdapterBase? = null
        private set

    private var books: Array<String>? = null
    private var cv: CardView? = null
    private var settings: Settings? = null
    private var gridView: GridView? = null
    private var listView: ListView? = null

    companion object {
        private const val KEY_POSITION = "position"
        private const val KEY_BOOKS = "books"
        /**
         * Passes the names through the arguments bundle so onCreateView can read them back after
         * the fragment is created. The position is stored but not read by this class.
         */
        fun newInstance(position: Int, books: Array<String>): SelectBookFragment {
            val frag = SelectBookFragment()
            val args = Bundle()
            args.putInt(KEY_POSITION, position)
            args.putStringArray(KEY_BOOKS, books)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.fragment_select_book, container, false)
        settings = Settings(activity)
        books = arguments.getStringArray(KEY_BOOKS)
        cv = rootView.findViewById<CardView>(R.id.cv_dets)
        cv!!.visibility = View.INVISIBLE
        gridView = rootView.findViewById<GridView>(R.id.bookGridView)
        listView = rootView.findViewById<ListView>(R.id.bookListView)
        val cancel = cv!!.findViewById<ImageView>(R.id.cancel)

        // Closing the card brings back only the view that matches the current setting, so the
        // other view stays gone.
        cancel.setOnClickListener {
            cv!!.visibility = View.INVISIBLE
            if (settings!!.readViewOptions == "GRID") {
                gridView!!.visibility = View.VISIBLE
            } else {
                listView!!.visibility = View.VISIBLE
            }
        }

        if (settings!!.theTheme == "DARK") {
            cancel.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_clear_dark))
        }

        cv!!.setPadding(5, 5, 5, 5)
        cv!!.useCompatPadding = true
        cv!!.cardElevation = 2f
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Fades in each child, with a delay of half the animation length between children. It is
        // set on both views before loadBooks so the new rows animate whichever view is shown.
        val lac = LayoutAnimationController(AnimationUtils.loadAnimation(activity,
                R.anim.fade_in), 0.5f)
        gridView!!.layoutAnimation = lac
        listView!!.layoutAnimation = lac
        loadBooks(books!!, cv!!)
    }

    override fun onViewCreated(rootView: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
    }

    private fun loadBooks(books: Array<String>, cv: CardView) {
        // Any value other than GRID falls through to the list view.
        if (settings!!.readViewOptions == "GRID") {
            switchViewsAndAnimate(listView, gridView)
            adapter = SelectBookAdapter(activity, books,
                    cv, gridView!!, activity)
            gridView!!.adapter = adapter
        } else {
            switchViewsAndAnimate(gridView, listView)
            adapter = SelectBookAdapterList(activity, books,
                    cv, listView!!, activity)
            listView!!.adapter = adapter
        }
    }

    // Hides the first view and shows the second one
    private fun switchViewsAndAnimate(view1: View?, view2: View?) {
        view1?.visibility = View.GONE
        view2?.visibility = View.VISIBLE
    }
}
