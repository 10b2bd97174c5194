package tutorial

import android.graphics.RectF
import android.view.View
import androidx.annotation.StringRes

/**
 * One step of a tutorial: the views it lights up, each grown on every side by [paddings] (left, top,
 * right, bottom, in dp; negative values shrink it), and the text said about them.
 */
class TutorialStep(
    val views: List<View>,
    @StringRes val text: Int,
    val paddings: RectF
)
