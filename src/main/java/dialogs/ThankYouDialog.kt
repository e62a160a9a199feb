/*
 * Shows a modal titled with the app name whose body comes from the thank_you layout, with one OK
 * button that dismisses it.
 */
package dialogs

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.only5c.bible.R

class ThankYouDialog(private val context: Context) {

    fun show() {
        // The true flag given with the custom layout makes MaterialDialog wrap it in a scroll
        // view.
        val dialog = MaterialDialog.Builder(context)
                .title("Bible App by only5c")
                .customView(R.layout.thank_you, true)
                .positiveText("OK")
                .onPositive { materialDialog, dialogAction -> materialDialog.dismiss() }
                .build()
        dialog.show()
    }
}
