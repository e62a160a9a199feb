package helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getShortDate(): String {
    val c = Calendar.getInstance()
    val mm = SimpleDateFormat("yyyy-MM-dd")
    val date = c.time
    val formattedDate = mm.format(date)
    // Parsing the formatted string drops the time of day.
    val formattedDate1 = mm.parse(formattedDate)
    return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.getDefault()).format(formattedDate1)
}
