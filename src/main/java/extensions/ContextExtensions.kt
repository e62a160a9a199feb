/*
 * Two Context helpers: one inflates a layout with no parent, the other opens a chooser for an
 * email draft, where ACTION_SENDTO with a mailto: URI limits the targets to email apps.
 */
package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View

fun Context.inflate(layout: Int): View {
    return LayoutInflater.from(this).inflate(layout, null)
}

fun Context.email(address: String, subject: String, text: String, chooserTitle: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, chooserTitle))
}
