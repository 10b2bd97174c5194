package app.ui.widgets

import android.view.View
import app.helpers.AppPreferences
import com.synoza.views.TextScaleView

class ZoomInListener(
    private val view: TextScaleView
) : View.OnClickListener {

    /**
     * Raises the stored text scale by the view's step, at most to its maximum.
     */
    override fun onClick(v: View) {
        val scale = AppPreferences.textScalePref.value ?: view.minScale
        AppPreferences.textScalePref.setValue((scale + view.scaleStep).coerceAtMost(view.maxScale))
    }
}
