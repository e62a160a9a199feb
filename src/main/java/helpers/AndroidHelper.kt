/*
 * Theme-aware display helpers: a dp-to-pixel conversion and builders for round letter drawables.
 * The border width and border colour follow the stored theme setting. Each call reads the theme
 * from a fresh Settings, so a theme change is picked up on the next call without any cached state.
 */
package helpers

import android.content.Context
import android.content.res.Resources
import android.support.v4.content.ContextCompat
import android.util.TypedValue

import com.amulyakhare.textdrawable.TextDrawable
import com.only5c.bible.R

import misc.Settings

/**
 * Despite the parameter name, the value is treated as dp. For example, 4 on a screen with density
 * 2.0 gives 8 pixels.
 */
fun convertDpsToPixels(resources: Resources, pixels: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, resources.displayMetrics)
}

/**
 * The dark theme drops the border entirely by returning 0, while any other theme returns 4.
 */
fun getBorderWidth(context: Context): Int {
    return if (Settings(context).theTheme == "DARK")
        0
    else
        4
}

fun Context.darkMode(code: () -> Unit) {
    val settings = Settings(this)
    if (settings.theTheme.equals("DARK")) {
        code()
    }
}

fun Context.getTextDrawable(text: String, borderWidth: Int): TextDrawable {
    val isDarkMode = Settings(this).theTheme == "DARK"

    val backgroundColor: Int
    val borderColor: Int
    val textColor: Int

    // Only the border colour differs between themes: it is white on dark, matching the white
    // background, and black otherwise.
    if (isDarkMode) {
        backgroundColor = R.color.white
        borderColor = R.color.white
        textColor = R.color.black
    } else {
        backgroundColor = R.color.white
        borderColor = R.color.black
        textColor = R.color.black
    }

    return TextDrawable.builder()
            .beginConfig()
            .useFont(Settings(this).fontStyle)
            .withBorder(borderWidth)
            .withBorderColor(ContextCompat.getColor(this, borderColor))
            .textColor(ContextCompat.getColor(this, textColor))
            .endConfig()
            .buildRound(text, ContextCompat.getColor(this, backgroundColor))
}

/**
 * The color parameter is a colour resource id that is resolved here, not a packed colour value.
 */
fun getColoredTextDrawable(context: Context, text: String, color: Int): TextDrawable {
    return TextDrawable.builder()
            .buildRound(text, ContextCompat.getColor(context, color))
}
