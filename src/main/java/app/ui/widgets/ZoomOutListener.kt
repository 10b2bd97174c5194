package app.ui.widgets

import android.view.View
import app.helpers.AppPreferences
import com.synoza.views.TextScaleView

class ZoomOutListener(
    private val view: TextScaleView
) : View.OnClickListener {

    /**
     * Lowers the stored text scale by the view's step, at least to its minimum.
     */
    override fun onClick(v: View) {
        val scale = AppPreferences.textScalePref.value ?: view.minScale
        AppPreferences.textScalePref.setValue((scale - view.scaleStep).coerceAtLeast(view.minScale))
    }
}
