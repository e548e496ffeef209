package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's date as the cash dialog shows it. */
object DateHelper {
    @JvmStatic
    fun getFormattedDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
}
