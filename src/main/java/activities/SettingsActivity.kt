/*
 * Builds the settings screen from MaterialSettings items grouped under headers for version, theme,
 * interface, gestures and about. onCreate chooses the theme before super.onCreate, then calls
 * doDesignHack to restyle the layout before any item is added. Because of that order, the
 * hierarchy listener restyles every item view as it is attached. Picking a theme calls
 * reapplyTheme, which recolors the bars and restarts the activity without animation. onResume
 * refreshes the version subtitle after a return from VersionsActivity.
 */
package activities

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.kenumir.materialsettings.MaterialSettings
import com.kenumir.materialsettings.items.CheckboxItem
import com.kenumir.materialsettings.items.HeaderItem
import com.kenumir.materialsettings.items.TextItem
import com.kenumir.materialsettings.storage.PreferencesStorageInterface
import com.kenumir.materialsettings.storage.StorageInterface
import com.only5c.bible.R
import dialogs.ThankYouDialog
import dialogs.TutorialDialog
import extensions.email
import helpers.ThemeHelper
import helpers.getTheme
import misc.Settings
import misc.ThemeSelectorItem
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.padding

class SettingsActivity : MaterialSettings() {

    private var toolbar: Toolbar? = null
    private var back: FrameLayout? = null
    /**
     * changeVersion is kept so onResume can refresh its subtitle, and back is the wrapper frame
     * that reapplyTheme recolors.
     */
    private var changeVersion: TextItem? = null
    private var settings: Settings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the exact value "LIGHT" picks the light theme; any other value gives the dark one.
        // Set before super.onCreate, which inflates the layout; the layout's toolbar is the action bar.
        if (getTheme(this) == "LIGHT")
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        else
            setTheme(R.style.MaterialSettingsThemeDark)
        super.onCreate(savedInstanceState)

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = getString(R.string.drawer_settings)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // This must run before the addItem calls, so the hierarchy listener it installs catches
        // each item view as it is attached.
        doDesignHack()

        // Created before the items because the checkbox listeners and onResume read it through !!.
        settings = Settings(this)

//Versions
        addItem(HeaderItem(this)
                .setTitle("Versions")
        )
        changeVersion = TextItem(this, "CHANGE_VERSION")
        changeVersion!!
                .setTitle("Change Version")
                .setSubtitle("Current Bible version is: ${settings!!.getBibleVersion()}")
                .setOnclick(object : TextItem.OnClickListener {
                    override fun onClick(it: TextItem) {
                        // The version chosen there shows up in the subtitle through onResume once
                        // this screen is resumed.
                        VersionsActivity.launch(this@SettingsActivity)
                    }
                })
        addItem(changeVersion!!)

//Theme
        addItem(HeaderItem(this)
                .setTitle("Theme")
        )
        addItem(ThemeSelectorItem(this, "THEMES")
                .setOnclick(object : ThemeSelectorItem.OnClickListener{
                    override fun onClick(it: ThemeSelectorItem) {
                        // Recolors the screen immediately and then restarts the activity so the
                        // new theme takes full effect.
                        reapplyTheme()
                    }
                })
        )

//Interface
        addItem(HeaderItem(this)
                .setTitle(getString(R.string.settings_interface_title))
        )
        addItem(CheckboxItem(this, "TRUE_BLACK")
                .setTitle(getString(R.string.settings_interface_true_black))
                .setSubtitle(getString(R.string.settings_interface_true_black_desc))
                .setOnCheckedChangeListener(object : CheckboxItem.OnCheckedChangeListener {
                    override fun onCheckedChange(checkboxItem: CheckboxItem, b: Boolean) {
                        // The checked state b is passed straight to the matching Settings setter;
                        // the same pattern follows for the next two checkboxes.
                        settings!!.setTrueBlack(b)
                    }
                })
        )
        addItem(CheckboxItem(this, "color_coded_books")
                .setTitle(getString(R.string.settings_colored_books))
                .setSubtitle(getString(R.string.settings_colored_books_subtitle))
                .setOnCheckedChangeListener(object : CheckboxItem.OnCheckedChangeListener {
                    override fun onCheckedChange(checkboxItem: CheckboxItem, b: Boolean) {
                        settings!!.setShowColoredBooks(b)
                    }
                })
        )
        addItem(CheckboxItem(this, "display_gradient")
                .setTitle(getString(R.string.settings_gradient))
                .setSubtitle(getString(R.string.settings_gradient_subtitle))
                .setOnCheckedChangeListener(object : CheckboxItem.OnCheckedChangeListener {
                    override fun onCheckedChange(checkboxItem: CheckboxItem, b: Boolean) {
                        // A checked box here calls setHideGradient(true).
                        settings!!.setHideGradient(b)
                    }
                })
        )

//Gestures
        addItem(TextItem(this, "GESTURES")
                .setTitle("Gestures")
                .setSubtitle("List of useful Gestures")
                .setOnclick(object : TextItem.OnClickListener {
                    override fun onClick(it: TextItem) {
                        TutorialDialog(supportFragmentManager, this@SettingsActivity, layoutInflater).show()
                    }
                })
        )
//About
        addItem(HeaderItem(this)
                .setTitle("About")
        )
        addItem(TextItem(this,"FEEDBACK")
                .setTitle("Contact Us")
                .setSubtitle("Send us feedback or bug reports")
                .setOnclick(object : TextItem.OnClickListener {
                    override fun onClick(it: TextItem) {
                        email("feedback@samplesoft.example", "Feedback", "", "Send Feedback...")
                    }
                })
        )

        addItem(TextItem(this,"ABOUT")
                .setTitle("Bible App by SampleSoft")
                .setOnclick(object : TextItem.OnClickListener {
                    override fun onClick(it: TextItem) {
                        ThankYouDialog(this@SettingsActivity).show()
                    }
                })
        )
    }

    /**
     * The subtitle is rebuilt each time the screen resumes, so a version changed elsewhere shows
     * up without rebuilding the item.
     */
    override fun onResume() {
        super.onResume()
        if (changeVersion != null)
            changeVersion!!.updateSubTitle("Current Bible version is: ${settings!!.getBibleVersion()}")
    }

    /**
     * MaterialSettings calls this to get the store for item values; here it uses the library's
     * preferences-backed storage.
     */
    override fun initStorageInterface(): StorageInterface {
        return PreferencesStorageInterface(this)
    }

    val statusBarHeight: Int
        get() {
            var result = 0
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The activity is finished, and the item is still passed on to the superclass for
                // its result.
                this.finish()
                return super.onOptionsItemSelected(item)
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Colors the action bar with the theme gradient and installs a listener that restyles every
     * settings row as it is added. It then walks three parents up from the settings list and moves
     * the middle container (hold2) into a new padded FrameLayout (back). back's background is set
     * to the second gradient color, so the colorized hold2 sits inset over that color.
     */
    private fun doDesignHack() {
        supportActionBar!!.setBackgroundDrawable(ThemeHelper.getGradient(this))
        val list = findViewById<LinearLayout>(R.id.material_settings_content)
        list.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                doItemHack(child)
            }

            override fun onChildViewRemoved(parent: View, child: View) {

            }
        })

        // These casts assume the settings list is nested at least three ViewGroups deep; a
        // different layout throws ClassCastException here.
        val hold3 = list.parent as ViewGroup
        val hold2 = hold3.parent as ViewGroup
        val hold1 = hold2.parent as ViewGroup

        // hold2 is removed from hold1 first because a view can have only one parent, and adding it
        // to back while still attached would throw IllegalStateException.
        hold1.removeView(hold2)

        back = FrameLayout(this)
        back!!.padding = 10
        hold1.addView(back)

        hold2.padding = 10
        // The tag is set before ColorizeView runs on hold2.
        hold2.tag = "tag_rounded_back_holder"
        ThemeHelper.ColorizeView(hold2, this)
        back!!.setBackgroundColor(ThemeHelper.getGradientColors(this)[1])
        back!!.addView(hold2)

    }

    /**
     * The bars and the backing frame are recolored at once from the gradient colors: index 0 goes
     * to the status bar and index 1 to the frame. The activity then finishes and restarts with its
     * own intent. The zero transitions around finish and the NO_ANIMATION flag keep the restart
     * from animating.
     */
    private fun reapplyTheme() {
        supportActionBar!!.setBackgroundDrawable(ThemeHelper.getGradient(this))
        back!!.setBackgroundColor(ThemeHelper.getGradientColors(this)[1])
        window.statusBarColor = ThemeHelper.getGradientColors(this)[0]
        overridePendingTransition(0, 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        finish()
        overridePendingTransition(0, 0)
        startActivity(intent)
    }

    /**
     * Every row added to the settings list gets the select_chapter_selector drawable as its
     * background, which replaces the transparent color set just before it.
     */
    private fun doItemHack(v: View) {
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        v.backgroundDrawable = getDrawable(R.drawable.select_chapter_selector)
    }
}
