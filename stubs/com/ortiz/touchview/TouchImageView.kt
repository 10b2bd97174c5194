// Stand-in for TouchImageView of the MikeOrtiz TouchImageView library, which Maven Central does not
// serve. Only the members the app calls. It has no pinch or pan engine: the image is shown as a
// plain AppCompatImageView at its scale type, so the zoom stays at 1.
package com.ortiz.touchview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    AppCompatImageView(context, attrs, defStyle) {

    /** The current zoom; 1 is the image unzoomed at its scale type. */
    var currentZoom = 1f
        private set

    val isZoomed: Boolean
        get() = currentZoom != 1f
}
