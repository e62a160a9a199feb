/*
 * Builds the rows of a navigation drawer list, where position 0 is a header and every later
 * position shows entry position minus one of MyConstants.TITLES. Each getView call reads the THEME
 * preference and inflates a new layout, ignoring convertView, then picks colors and icons for
 * light or dark mode. The header gets a custom asset font and, only while Wi-Fi reports connected,
 * a remote image loaded by Picasso. Positions 1 to 5 use an icon row layout and positions 6 and up
 * use a settings row layout.
 */
package adapters

import activities.MainActivity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.only5c.bible.R
import com.squareup.picasso.Picasso
import extensions.inflate
import helpers.ThemeHelper
import misc.MyConstants

class DrawerLayoutAdapter(private val context: Context, private val activity: MainActivity) : BaseAdapter() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    override fun getCount(): Int {
        // One extra row for the header, so if TITLES held 7 entries the drawer would show 8 rows.
        return MyConstants.TITLES.size + 1
    }

    override fun getItem(position: Int): Any {
        return MyConstants.TITLES[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The preference is read again on every row; when unset it defaults to LIGHT, and any
        // stored value other than LIGHT is treated as dark.
        val mPrefs = activity.getSharedPreferences("THEME", Context.MODE_PRIVATE)
        val theme = mPrefs.getString("THEME", "LIGHT")
        val lightMode = theme == "LIGHT"

        val v: View
        if (position == 0) {
            v = context.inflate(R.layout.drawer_header)
            val ci = v.findViewById<ImageView>(R.id.circleView)
            val t = v.findViewById<TextView>(R.id.app_title)
            val tf = Typeface.createFromAsset(context.assets, "courier.ttf")
            t.typeface = tf
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Nullable because getNetworkInfo can return null, for example on a device with no
            // Wi-Fi.
            val mWifi: NetworkInfo? = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (mWifi != null && mWifi.isConnected) {
                // Without Wi-Fi no request is made and the ImageView keeps whatever the header
                // layout defines.
                Picasso.with(context).load("http://drawer-images.example/drawer.png").into(ci)
            }
            ThemeHelper.ColorizeView(v, activity)



        } else if (position >= 6) {
            // Subtracting one skips the header, so position 6 shows TITLES[5].
            val tempPosition = position - 1
            val title = MyConstants.TITLES[tempPosition]
            v = context.inflate(R.layout.drawer_item_settings)
            if (!lightMode) {
                v.findViewById<TextView>(R.id.row_text).setTextColor(Color.WHITE)
            }
            val text = v.findViewById<TextView>(R.id.row_text)
            text.text = context.getString(title)
            // Only position 6 keeps its divider visible; every settings row after it hides the
            // divider.
            if (position > 6) {
                val divider = v.findViewById<View>(R.id.whats_new_divider)
                divider.visibility = View.GONE
            }

        } else {
            // Rows 1 to 5 use the same shifted index for both the title and the icon array, so
            // TITLES and both icon arrays must line up entry for entry.
            val tempPosition = position - 1
            var title = MyConstants.TITLES[tempPosition]
            v = context.inflate(R.layout.drawer_item_row)
            val item = v.findViewById<TextView>(R.id.rowText)
            val icon = v.findViewById<ImageView>(R.id.rowIcon)
            val icons: IntArray

            if (lightMode) {
                icons = MyConstants.ICONS
            } else {
                icons = MyConstants.ICONS_DARK
                item.setTextColor(Color.WHITE)

                // In dark mode the row at position 2 (TITLES[1]) shows drawer_day_mode instead,
                // while its icon still comes from ICONS_DARK[1].
                if (position == 2) {
                    title = R.string.drawer_day_mode
                }
            }

            item.text = context.getString(title)
            icon.setImageResource(icons[tempPosition])
        }

        return v
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) TYPE_HEADER else TYPE_ITEM
    }

    private fun isHeader(position: Int): Boolean {
        return position == 0
    }

}
