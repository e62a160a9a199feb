/*
 * Backs a grid of book names: each cell reuses a recycled view or inflates the grid item layout,
 * lets the base class fill it through buildView, then applies the theme colors.
 */
package adapters

import android.app.Activity
import android.content.Context
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import com.only5c.bible.R

import helpers.ThemeHelper

class SelectBookAdapter(context: Context, books: Array<String>, detailsCard: CardView, booksView: GridView, activity: Activity) : SelectBookAdapterBase(context, books, detailsCard, booksView, activity) {

    /**
     * Items, ids and count all come from the base class's data, so an item's id is simply its
     * position.
     */
    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        var itemView: View = convertView ?: inflater.inflate(R.layout.fragment_select_book_grid_item, null)

        itemView = buildView(itemView, position)

        // Colorizing runs after buildView so the theme applies to whatever buildView set.
        ThemeHelper.ColorizeView(itemView, context)

        return itemView
    }

    override fun getCount(): Int {
        return data.size
    }
}
