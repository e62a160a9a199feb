/*
 * A base activity that reruns ThemeHelper.ColorizeView on itself whenever a theme resource is
 * applied and whenever its window focus changes.
 */
package activities

import android.content.res.Resources
import android.support.v7.app.AppCompatActivity
import helpers.ThemeHelper

abstract class ThemableActivity : AppCompatActivity() {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        ThemeHelper.ColorizeView(this)
    }

    override fun onApplyThemeResource(theme: Resources.Theme, resid: Int, first: Boolean) {
        super.onApplyThemeResource(theme, resid, first)
        ThemeHelper.ColorizeView(this)
    }
}
