package app.ui.animation2

import android.widget.ImageView

/** An image that AnimatorUpdateHandler fades, with the alpha it was last given (0 to 1). */
class FadeController(val view: ImageView) {
    var alpha = 1f
}
