/*
 * Draws one confetti piece onto a canvas inside a square of the given size, anchored at the canvas
 * origin. Each shape takes its colour from the caller's Paint: two singletons fill a square or a
 * circle, and the drawable shape recolours its drawable and centres it vertically.
 */
package confetti

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Confetti shapes
 */
interface ConfettiShape {
    fun draw(
        canvas: Canvas,
        paint: Paint,
        size: Float,
    )

    object RectShape : ConfettiShape {
        override fun draw(
            canvas: Canvas,
            paint: Paint,
            size: Float,
        ) {
            canvas.drawRect(0f, 0f, size, size, paint)
        }
    }

    object OvalShape : ConfettiShape {
        /**
         * One RectF is reused on every draw, so draws on this singleton must not overlap across
         * threads.
         */
        private val bounds = RectF()

        override fun draw(
            canvas: Canvas,
            paint: Paint,
            size: Float,
        ) {
            bounds.set(0f, 0f, size, size)
            canvas.drawOval(bounds, paint)
        }
    }

    class DrawableShape(
        drawable: Drawable,
    ) : ConfettiShape {
        val useTint = true

        /**
         * Mutated so the colour filter applied in draw does not alter other users sharing this
         * drawable's state.
         */
        val drawable: Drawable = drawable.mutate()
        val aspectRatio: Float

        init {
            // Height over width, e.g. 20 high by 10 wide gives 2; 1 when neither intrinsic side is
            // set, 0 when only one is, which draws nothing.
            this.aspectRatio =
                if (drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1) {
                    1f
                } else if (drawable.intrinsicHeight == -1 || drawable.intrinsicWidth == -1) {
                    0f
                } else {
                    drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()
                }
        }

        override fun draw(
            canvas: Canvas,
            paint: Paint,
            size: Float,
        ) {
            if (useTint) {
                drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
            } else {
                drawable.alpha = paint.alpha
            }

            // Fills the full width and centres vertically: size 40 with ratio 0.5 gives height 20,
            // top 10, bounds 0,10,40,30.
            val drawableHeight = (aspectRatio * size).toInt()
            val originH = ((size - drawableHeight) / 2f).toInt()
            drawable.setBounds(0, originH, size.toInt(), originH + drawableHeight)
            drawable.draw(canvas)
        }
    }
}
