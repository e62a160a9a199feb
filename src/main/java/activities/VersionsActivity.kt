/*
 * Shows Bible versions as two horizontal scrolling lists, one English and one Spanish, each with
 * its own VersionsAdapter filled in onCreate. While the screen is started it listens on the
 * default EventBus, and each VersionSelectedEvent redraws both lists. Other screens open it
 * through launch, and the action bar's home button closes it.
 */
package activities

import adapters.VersionsAdapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem

import com.only5c.bible.R

import events.VersionSelectedEvent

import helpers.ThemeHelper
import helpers.getEnglishVersions
import helpers.getSpanishVersions

import kotlinx.android.synthetic.main.activity_versions.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VersionsActivity : ThemableActivity() {

    /**
     * Both adapters are assigned in onCreate, and the event handler's non-null assertions depend
     * on onCreate running before onStart registers for events.
     */
    var englishAdapter:VersionsAdapter? = null
    var spanishAdapter:VersionsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_versions)

        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        supportActionBar!!.setBackgroundDrawable(ThemeHelper.getGradient(this))
        supportActionBar!!.title = getString(R.string.versions)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setIcon(R.drawable.ic_action_navigation_arrow_back)
        supportActionBar!!.elevation = 0.0f

        englishAdapter = VersionsAdapter(this)
        englishAdapter!!.data = getEnglishVersions(this)
        // Each RecyclerView gets its own layout manager, because one instance cannot be attached
        // to two lists.
        val englishLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        english_versions.layoutManager = englishLayoutManager
        english_versions.adapter = englishAdapter

        spanishAdapter = VersionsAdapter(this)
        spanishAdapter!!.data = getSpanishVersions(this)
        val spanishLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        spanish_versions.layoutManager = spanishLayoutManager
        spanish_versions.adapter = spanishAdapter

    }

    override fun onStart() {
        super.onStart()
        // This registration is paired with the unregister in onStop, so events arrive only while
        // the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item!!.itemId) {

            android.R.id.home -> finish()

        }

        return super.onOptionsItemSelected(item)

    }

    @Subscribe
    fun onVersionSelectedEvent(event: VersionSelectedEvent) {
        // Both lists are refreshed whichever one the pick came from, since the event's contents
        // are not read here.
        englishAdapter!!.notifyDataSetChanged()
        spanishAdapter!!.notifyDataSetChanged()
    }

    companion object {
        fun launch(context: Context) {

            val intent = Intent(context, VersionsActivity::class.java)
            context.startActivity(intent)

        }
    }

}
