/*
 * Shows Bible versions as RecyclerView cards, each with its name in Cinzel-Bold, its price, an
 * icon colored from its name and a mark on the version stored in Settings. Tapping a card saves
 * that version's fileName to Settings and posts a VersionSelectedEvent on the default EventBus.
 * Replacing data redraws every card.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.only5c.bible.R

import events.VersionSelectedEvent

import helpers.ThemeHelper

import misc.Settings

import models.Version

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.onClick

class VersionsAdapter(val context: Context) : RecyclerView.Adapter<VersionsAdapter.ViewHolder>() {
    var data: List<Version> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Set in init from the constructor's context, before any binding uses it.
     */
    var settings: Settings? = null

    init {
        settings = Settings(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.grid_item_versions, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val font = Typeface.createFromAsset(context.assets, "Cinzel-Bold.ttf")
        val item = data[position]
        holder.versionName.typeface = font
        holder.versionName.text = item.name
        holder.versionPrice.text = item.price
        // Hidden first because ViewHolders are recycled; otherwise a row reused from the current
        // version would keep the mark.
        holder.isCurrentVersion.visibility = View.INVISIBLE
        //Derive the icon color from the first three letters of the name
        val red = 75 + item.name!![1].toInt() * item.name!![2].toInt() % 75
        val green = 75 + item.name!![0].toInt() * item.name!![2].toInt() % 75
        val blue = 75 + item.name!![0].toInt() * item.name!![1].toInt() % 75
        // Packs an opaque ARGB int with alpha 0xff.
        val color = (0xff shl 24) or (red shl 16) or (green shl 8) or blue
        ThemeHelper.SetGradientBack(holder.icon, color, color, 5)
        if (settings!!.bibleVersion==item.fileName){
            holder.isCurrentVersion.visibility = View.VISIBLE
        }
        // The handler captures this position's item, so a rebound holder gets a new handler for
        // its new item.
        holder.cardView.onClick {
            settings!!.bibleVersion = item.fileName
            EventBus.getDefault().post(VersionSelectedEvent())
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var versionName: TextView = view.findViewById(R.id.version_title)
        var versionPrice: TextView = view.findViewById(R.id.version_price)
        var versionSize: TextView = view.findViewById(R.id.version_size)
        var icon: ImageView = view.findViewById(R.id.version_icon)
        var cardView: CardView = view.findViewById(R.id.cv_version)
        var isCurrentVersion:ImageView=view.findViewById(R.id.selected_version)
    }
}
