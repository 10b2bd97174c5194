/*
 * Cancelable dialog base that adds a helper to fire a confetti burst on a KonfettiView.
 * showConfetti loads a cup drawable, a torch drawable and six particle drawables, and parses a
 * fixed color list. It then sets particles to travel in any direction at speed 1 to 5, fade out
 * and live one second, emitted from the given rectangle.
 */
package dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import app.ui.util.ContextUtils
import com.diya.pochatok.R
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

abstract class ConfettiDialog(
        context: Context,
        lifecycle: Lifecycle,
        @LayoutRes layoutId: Int
) : BaseDialog(context, lifecycle, layoutId, true) {

    protected fun showConfetti(
            konfettiView: KonfettiView,
            origin: RectF
    ) {
        val highlightCup = ContextUtils.getDrawableCompat(context, R.drawable.ic_cup)
        val torchDrawable = ContextUtils.getDrawableCompat(context, R.drawable.ic_synoza)
        val drawableShapes = listOf(
                R.drawable.ic_konfetti_particle1,
                R.drawable.ic_konfetti_particle2,
                R.drawable.ic_konfetti_particle3,
                R.drawable.ic_konfetti_particle4,
                R.drawable.ic_konfetti_particle5,
                R.drawable.ic_konfetti_particle6
        )
                .map { Shape.DrawableShape(ContextUtils.getDrawableCompat(context, it)) }
                .toTypedArray()
        // Color.parseColor throws IllegalArgumentException on a malformed entry, so each string
        // must stay a valid hex color.
        val colors = listOf(
                "#FFD740",
                "#448AFF",
                "#18FFFF",
                "#FFAB40",
                "#7C4DFF",
                "#69F0AE",
                "#536DFE",
                "#40C4FF",
                "#B2FF59",
                "#EEFF41",
                "#FFAB40",
                "#FF4081",
                "#E040FB",
                "#FF5252",
                "#64FFDA",
                "#FFFF00"
        )
                .map { Color.parseColor(it) }
        // setPosition takes min x, max x, min y and max y. A rectangle whose top equals its bottom
        // therefore emits from a horizontal line.
        konfettiView.build()
                .addColors(colors)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(1000L)
                .addShapes(
                        Shape.Square,
                        Shape.Circle,
                        Shape.DrawableShape(torchDrawable),
                        Shape.DrawableShape(highlightCup),
                        *drawableShapes
                )
                .addSizes(Size(12))
                .setPosition(origin.left, origin.right, origin.top, origin.bottom)
                .streamFor(50, 0L)
    }

}
