package utils

import android.app.Activity
import android.view.WindowManager

/** Keeps the screen on while [keep] is true (a video playing), and lets it sleep again when false. */
fun Activity.keepAwake(keep: Boolean) {
    if (keep) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
