/*
 * Returns today's date in the default locale's medium style. Formatting it as yyyy-MM-dd and
 * parsing it back drops the time of day before the final format.
 */
package helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getShortDate(): String {
    val c = Calendar.getInstance()
    val dayFormat = SimpleDateFormat("yyyy-MM-dd")
    val date = c.time
    val formattedDate = dayFormat.format(date)
    val day = dayFormat.parse(formattedDate)
    return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.getDefault()).format(day)
}
