/*
 * Reads display settings from two private SharedPreferences files: the theme name from THEME, and
 * the font choice from SETTINGS, which is turned into a Typeface.
 */
package helpers

import android.content.Context
import android.graphics.Typeface

fun getTheme(context: Context) : String {

    val sharedPref = context.getSharedPreferences("THEME", Context.MODE_PRIVATE)
    // Returns "LIGHT" when no THEME key has been stored.
    return sharedPref.getString("THEME", "LIGHT")

}

fun Context.getFontStyle() : Typeface {
    val context = this

    val sharedPref = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
    val fontStyle = sharedPref.getString("FONT_STYLE", "QUATT")


    // An unknown FONT_STYLE value skips every branch and falls through to the Quatt asset below,
    // the same as the default.
    when (fontStyle) {
        "RALEWAY" -> {
            // Asset fonts are loaded anew on each call; nothing is cached.
            return Typeface.createFromAsset(context.assets,
                    "RalewayLight.ttf")
        }
        "SANS_SERIF" -> {
            return Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        "QUATT" -> {
           return Typeface.createFromAsset(context.assets,
                    "QuattRegular.ttf")
        }
    }

    // Default
    return Typeface.createFromAsset(context.assets,
            "QuattRegular.ttf")

}
