/*
 * Shows a gesture help dialog whose body is the tutorial layout, wrapped in a scroll view, with a
 * single Got it button that closes it.
 */
package dialogs

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater

import com.afollestad.materialdialogs.MaterialDialog
import com.only5c.bible.R

class TutorialDialog(private val fm: FragmentManager,
                     private val context: Context,
                     private val inflater: LayoutInflater) {

    /**
     * Each call builds and shows a new dialog; nothing is kept between calls.
     */
    fun show() {
        val dialog = MaterialDialog.Builder(context)
                .title("Gestures")
                .customView(R.layout.tutorial, true)
                .positiveText("Got it")
                .onPositive { materialDialog, dialogAction -> materialDialog.dismiss() }
                .build()
        dialog.show()
    }
}
