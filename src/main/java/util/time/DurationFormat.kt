package util.time

import android.annotation.SuppressLint

/**
 * A duration in milliseconds as minutes and seconds, e.g. 300000 as "5:00"; from an hour on,
 * hours first, e.g. 3725000 as "1:02:05".
 */
@SuppressLint("DefaultLocale")
fun formatDuration(duration: Long): String {
    val seconds = duration / 1000
    return if (seconds >= 3600) {
        String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    } else {
        String.format("%d:%02d", seconds / 60, seconds % 60)
    }
}
