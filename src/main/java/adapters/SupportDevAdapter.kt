/*
 * Lists purchasable items stored as JSON strings; each row parses its string into a SupportDevItem
 * and shows its product id and price.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.google.gson.Gson
import com.only5c.bible.R

import extensions.inflate

import kotlinx.android.synthetic.main.support_dev_item.view.*

import models.SupportDevItem

class SupportDevAdapter(val context: Context) : BaseAdapter() {
    /**
     * Assigning a new list redraws the rows through notifyDataSetChanged; changing the existing
     * list in place does not.
     */
    var data: ArrayList<String> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view= context.inflate(R.layout.support_dev_item)
        // Parsing happens on every getView call, so each string must be valid JSON for
        // SupportDevItem.
        val item= Gson().fromJson(data[position], SupportDevItem::class.java)
        view.product_title.text= item.productId
        view.product_price.text= item.price
        return view
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }
}
