/*
 * Shows chapter numbers as centred cells with a selector background, reusing ArrayAdapter's
 * TextView rows.
 */
package adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.only5c.bible.R

/**
 * Grid of chapter numbers, one cell per entry.
 */
class SelectChapterAdapter(context: Context, chapters: List<String>) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, chapters) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // simple_list_item_1 inflates a lone TextView, so the cast holds; every bind restyles the
        // row, reused rows too.
        val view = super.getView(position, convertView, parent) as TextView
        view.gravity = Gravity.CENTER
        view.setBackgroundResource(R.drawable.select_chapter_selector)
        return view
    }
}
