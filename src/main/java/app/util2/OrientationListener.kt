package app.util2

import android.content.Context
import android.view.OrientationEventListener
import kotlin.math.abs

class OrientationListener(context: Context, private val callback: (Int) -> Unit) : OrientationEventListener(context) {
    private var lastOrientation = -1

    // Snaps the angle to the nearest quarter turn (within 15 degrees) and reports only changes
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        val PORTRAIT_UP = 1
        // E.g. 350 and 5 snap to 1, 95 to 8, 185 to 9, 265 to 0; 45 lies between bands.
        val newOrientation = when {
            // if orientation is +/- 15 of 360 or 0...
            abs(orientation - 360) < 15 || abs(abs(orientation - 360) - 360) < 15 -> PORTRAIT_UP
            // if orientation is +/- 15 of 90
            abs(orientation - 90) < 15 -> 8
            abs(orientation - 180) < 15 -> 9
            abs(orientation - 270) < 15 -> 0
            else -> -1
        }
        // Angles between bands keep the last reported value.
        if (newOrientation == -1) return
        // lastOrientation starts at -1, so the first snapped reading is always reported.
        if (lastOrientation != newOrientation) {
            lastOrientation = newOrientation
            callback(newOrientation)
        }
    }
}
