/*
 * Treats the value as seconds and formats it as minutes:seconds, so 125.7 gives 2:05.
 */
package util.time

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale")
fun Float.toTime(): String {
    return String.format(
        "%d:%02d",
        (this / 60).toInt(),
        (this % 60).toInt(),
    )
}
