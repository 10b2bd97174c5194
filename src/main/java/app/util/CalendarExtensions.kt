package app.util

import java.util.Calendar

/** The same day at 00:00:00.000, as a new Calendar; this one is left as it is. */
fun Calendar.startOfDay(): Calendar = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
