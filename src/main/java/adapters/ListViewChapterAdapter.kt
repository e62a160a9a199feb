/*
 * Renders the verses of one chapter as list rows and wires up touch handling for each row. getView
 * reuses the row view through a ViewHolder, then prefixes the text with a gray superscript verse
 * number and applies the current font size and typeface. A double tap toggles the activity's
 * full-screen mode, any touch closes an open font panel, and a long press opens the fragment's
 * verse options. After each bind the row's highlight is checked against VerseManager, keyed by the
 * activity's current book, this chapter and the verse number, all as strings.
 */
package adapters

import activities.MainActivity
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.text.Html
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.only5c.bible.R
import fragments.ChapterFragment
import helpers.ThemeHelper
import java.util.ArrayList
import misc.Settings
import misc.VerseManager

class ListViewChapterAdapter(private val context: Context, private val verses: ArrayList<String>, chapter: Int, private val settings: Settings, private val activity: MainActivity, private val chapterFragment: ChapterFragment) : BaseAdapter() {
    private val verseManager: VerseManager = activity.verseManager
    private var mFontStyle: Typeface = settings.fontStyle
    private var mFontSize: Int = settings.fontSize
    /**
     * Kept as a string because VerseManager takes chapter and verse numbers as string keys.
     */
    private val chapter: String = chapter.toString()

    override fun getCount(): Int {
        return verses.size
    }

    override fun getItem(position: Int): Any {
        return verses[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        // A view is inflated only when none is recycled; its ViewHolder rides in the tag, so a
        // recycled view skips the lookup.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.rv_list_item, null)
            val viewHolder = ViewHolder()
            viewHolder.text = convertView!!.findViewById<TextView>(R.id.verse_text)
            convertView.tag = viewHolder
        }

        val verse = verses[position]
        val txt = StringBuilder()
        val holder = convertView!!.tag as ViewHolder

        // Verses are numbered from 1, so position 0 renders as a small gray superscript 1 followed
        // by a space and then the verse text.
        txt.append("<small><sup><font color='gray'>").append(position + 1).append("</font></sup></small>").append(" ")
        txt.append(verse)

        holder.text!!.setText(Html.fromHtml(txt.toString()))
        holder.text!!.textSize = mFontSize.toFloat()
        holder.text!!.setTypeface(mFontStyle)

        val verseNumber = (position + 1).toString()

        // Any double tap flips full-screen; returning false leaves the event unconsumed.
        val onDoubleTapListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (activity.isFullScreen) {
                    activity.goNotFullScreen()
                } else {
                    activity.goFullScreen()
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return false
            }
        }

        // The GestureDetector constructor requires a basic listener; every callback here returns
        // false, so only the double-tap listener below acts.
        val gestureDetector = GestureDetector(activity, object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {

            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {

            }

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }
        })

        gestureDetector.setOnDoubleTapListener(onDoubleTapListener)

        holder.text!!.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Every touch event is fed to the detector so it can recognize double taps, and
                // the listener returns false so the TextView still handles the event itself,
                // including long clicks.
                gestureDetector.onTouchEvent(event)

                if (activity.fontOpen) {
                    activity.closeFont()
                }

                return false
            }
        })

        holder.text!!.setOnLongClickListener {
            // Cuts as many characters as the verse number has digits from the rendered text: for
            // verse 12 showing "12 In…", substring(2) leaves " In…" with its leading space.
            val verse = holder.text!!.text.toString().substring(verseNumber.length)
            chapterFragment.showVerseOptions(verseNumber.toInt(), verse, holder.text!!)
            // Returning false leaves the long click unconsumed.
            false
        }

        // Runs on every bind, so a recycled view loses the previous verse's highlight when the new
        // verse is not underlined.
        setUnderline(holder.text!!, verseNumber)

        return convertView
    }

    /**
     * Affects only rows bound after this call; visible rows keep their old typeface until the list
     * rebinds them.
     */
    fun setFontStyle(typeface: Typeface) {
        mFontStyle = typeface
    }

    /**
     * Like setFontStyle, this takes effect only when rows are bound again.
     */
    fun setFontSize(size: Int) {
        mFontSize = size
    }

    private fun toggleUnderline(textView: TextView, verseNumber: String) {
        // Handler() binds to the calling thread's looper, so the check runs after the current work
        // on that thread finishes.
        val handler = Handler()
        handler.post {
            // Reads the stored state, changes the highlight to the opposite state and then saves
            // the opposite value, so two calls return the verse to where it started.
            if (!verseManager.isVerseUnderlined(activity.currentBook, chapter, verseNumber)) {
                /* Make it underlined */
                activity.runOnUiThread {
                    val color = ThemeHelper.getHighlightColor(context, false)
                    ThemeHelper.addHighlight(textView, color)
                }

                verseManager.setVerseUnderlined(activity.currentBook, chapter, verseNumber, true)
            } else {
                /* Make it not underlined */
                activity.runOnUiThread {
                    ThemeHelper.removeHighlight(textView)
                }
                verseManager.setVerseUnderlined(activity.currentBook, chapter, verseNumber, false)
            }
        }
    }

    /**
     * On Load: Set underline to true or false based on whether it's underlined or not.
     */
    private fun setUnderline(textView: TextView, verseNumber: String) {
        // Posting the check to the looper means the highlight is applied after getView has
        // returned the row.
        val handler = Handler()
        handler.post {
            if (verseManager.isVerseUnderlined(activity.currentBook, chapter, verseNumber)) {
                /* Make it underlined */
                activity.runOnUiThread {
                    val color = ThemeHelper.getHighlightColor(context, false)
                    ThemeHelper.addHighlight(textView, color)
                }
            } else {
                /* Make it not underlined */
                activity.runOnUiThread {
                    ThemeHelper.removeHighlight(textView)
                }
            }
        }
    }

    /**
     * Holds the row's verse TextView; it is null only until getView fills it in right after
     * inflation.
     */
    class ViewHolder {
        var text: TextView? = null
    }

}
