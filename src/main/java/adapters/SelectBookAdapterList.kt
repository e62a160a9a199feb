/*
 * List variant of the book selector: rows reuse a recycled view or inflate the list item layout,
 * get a white title under the DARK theme, are filled by the base class's buildView and then
 * colorized.
 */
package adapters

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.only5c.bible.R

import extensions.inflate

import helpers.getTheme
import helpers.ThemeHelper

import kotlinx.android.synthetic.main.fragment_select_book_list_item.view.*

import org.jetbrains.anko.textColor

class SelectBookAdapterList(context: Context, books: Array<String>, detailsCard: CardView, booksView: ListView, activity: Activity) : SelectBookAdapterBase(context, books, detailsCard, booksView, activity) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var itemView: View = convertView ?: context.inflate(R.layout.fragment_select_book_list_item)

        // Only the DARK theme changes the title color; other themes leave whatever color the row
        // already has, including a recycled row's.
        if (getTheme(context) == "DARK")
            itemView.bookTitle.textColor = ContextCompat.getColor(context, R.color.ms_white)

        itemView = buildView(itemView, position)

        ThemeHelper.ColorizeView(itemView, context)

        return itemView
    }

}
