package dates

import java.util.Calendar

/** A calendar at this time (milliseconds) with [amount] added to [field]. */
fun Long.truncatedCalendar(field: Int, amount: Int): Calendar =
    Calendar.getInstance().apply {
        timeInMillis = this@truncatedCalendar
        add(field, amount)
    }
