/*
 * Shows a list of Highlight records as cards in a RecyclerView. Assigning a new list to data
 * triggers a full redraw. Each bind fills in the reference, verse and date, applies the font from
 * Settings, darkens the card under the DARK theme, and fades the row in.
 */
package adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView
import com.only5c.bible.R
import extensions.inflate
import helpers.getTheme
import java.util.ArrayList
import misc.Settings
import models.Highlight

class HighlightsAdapter(val context: Context): RecyclerView.Adapter<HighlightsAdapter.ViewHolder>() {

    /**
     * Only assigning a new list notifies the adapter; adding to or removing from the current list
     * does not refresh the view.
     */
    var data = ArrayList<Highlight>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val highlight = data[position]

        holder!!.title.text = highlight.reference
        holder.verse.text = highlight.verse
        holder.date.text = highlight.date

        // A new Settings object is built on every bind, so a font change shows up the next time a
        // row is bound.
        val font = Settings(context).fontStyle
        holder.title.typeface = font
        holder.verse.typeface = font
        holder.date.typeface = font

        val theme = getTheme(context)
        // Only the DARK theme sets the card color; any other theme leaves the color untouched.
        if (theme == "DARK") {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.sv_dark))
        }

        // Runs on every bind, so rows fade in over 300 ms again each time they scroll back into
        // view.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 300
        holder.view.startAnimation(animation)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = context.inflate(R.layout.highlight_item)
        return ViewHolder(view)
    }

    /**
     * Looks up the four child views once per inflated item, so later binds only set their values.
     */
    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.verse_title)
        val verse = view.findViewById<TextView>(R.id.verse_text)
        val date = view.findViewById<TextView>(R.id.verse_date)
        val card = view.findViewById<CardView>(R.id.highlight)
    }

}
