/*
 * Walks the settings screen under Robolectric. Rows are found by their title text and tapped, and
 * each tap's effect is checked: three checkboxes become true settings, one row starts the versions
 * screen, one opens a mail chooser and two show dialogs. Picking a theme circle stores its number
 * and restarts the screen. The rows are the children of the MaterialSettings content layout.
 */
package jobs

import activities.SettingsActivity
import activities.VersionsActivity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kenumir.materialsettings.R as MS
import com.only5c.bible.R
import misc.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun eachRowDoesItsJob() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The light theme, the default, reaches the screen.
        assertEquals(ContextCompat.getColor(context, android.support.v7.appcompat.R.color.background_material_light),
                (activity.window.decorView.background as ColorDrawable).color)
        // Every settings row, headers included, is a direct child of this layout.
        val rows = activity.findViewById<ViewGroup>(MS.id.material_settings_content)
        // A row matches when its title view shows exactly the text, or when the row is itself a
        // TextView with that text; first throws if no row matches.
        fun row(title: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { (it.findViewById<TextView>(MS.id.material_settings_title) ?: it as? TextView)?.text == title }
        // Each tap idles the looper so that work posted by the click runs before anything is
        // checked.
        fun tap(title: String) { row(title).performClick(); idle() }
        val settings = Settings(context)

        tap(activity.getString(R.string.settings_interface_true_black))
        tap(activity.getString(R.string.settings_colored_books))
        tap(activity.getString(R.string.settings_gradient))
        // All three settings start unchecked in a fresh test, so one tap each must turn all of
        // them true, read back through three different getters.
        assertEquals(listOf(true, true, true), listOf(settings.trueBlack, Settings.getShowColoredBooks(context), Settings.getHideGradient(context)))

        tap("Change Version")
        assertEquals(VersionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component.className)
        tap("Contact Us")
        val chooser = shadowOf(activity).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        // The chooser wraps the actual mail intent in EXTRA_INTENT: a SENDTO intent with a mailto
        // URI.
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SENDTO, "mailto"), listOf(chooser.action, mail.action, mail.data.scheme))
        tap("Gestures")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissing this dialog means the later check passes only if the next tap shows a dialog
        // of its own.
        ShadowDialog.getLatestDialog().dismiss()
        tap("Bible App by SampleSoft")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Two parents up from the back circle is the group that holds all the theme circles.
        val circles = activity.findViewById<View>(R.id.theme_circle_back).parent.parent as ViewGroup
        circles.getChildAt(3).performClick()
        // The fourth circle, at child index 3, stores theme number 3, so a circle's index is the
        // number stored.
        assertEquals(3, settings.gradThemeNum)
        assertTrue(activity.isFinishing)
        // Choosing a theme finishes this activity and starts the same component again, which
        // restarts the screen.
        assertEquals(activity.intent.component, shadowOf(activity).nextStartedActivity.component)
    }
}
