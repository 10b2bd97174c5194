/*
 * A player view whose toggleOrientation flips the hosting activity between an unspecified and a
 * landscape requested orientation, recording the current choice in sensorOrientationEnabled; since
 * the flag starts as true, the first call selects unspecified.
 */
package com.synoza.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.StyledPlayerView

class CustomPlayerView : StyledPlayerView {
    var sensorOrientationEnabled: Boolean = true
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun toggleOrientation() {
        // Throws a ClassCastException if the view's context is not an Activity.
        val activity = context as Activity
        if (sensorOrientationEnabled) {
            sensorOrientationEnabled = false
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            sensorOrientationEnabled = true
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
