/*
 * Holds one confetti piece's state: a Paint with its colour, a width from size.mass and a height
 * from sizeInDp times the system display density, a fixed spin of 60, a random scale, and a
 * velocity that starts at zero.
 */
package app.confetti

import android.content.res.Resources
import android.graphics.Paint
import android.util.DisplayMetrics
import app.random.RandomHolder
import confetti.ConfettiShape
import confetti.Size
import confetti.Vector

class ConfettiParticle(
        origin: Vector,
        colorInt: Int,
        size: Size,
        shape: ConfettiShape,
        lifetime: Long,
        fadeOut: Boolean,
        acceleration: Vector
) {
    val origin: Vector
    var lifetime: Long
        private set
    var petalX = 0f
        private set
    val width: Float
    val height: Float
    val velocity = Vector(0f, 0f)
    val spin: Float
    val acceleration: Vector
    var rotation = 0f
    val paint: Paint
    var opacity = 255
    /**
     * Declared above the init block, so this 1f initializer runs before visualConfettiSize
     * overwrites it; if moved below, it would reset the random scale.
     */
    var scale = 1f
    val fadeOut: Boolean
    val shape: ConfettiShape

    init {
        val displayMetrics = Resources.getSystem().displayMetrics
        spin = 60f
        width = size.mass
        height = size.sizeInDp * displayMetrics.density
        petalX = height
        this.origin = origin
        visualConfettiSize(displayMetrics)
        this.shape = shape
        this.lifetime = lifetime
        this.fadeOut = fadeOut
        paint = Paint().also {
            it.color = colorInt
        }
        this.acceleration = acceleration
    }

    private fun visualConfettiSize(displayMetrics: DisplayMetrics) {
        val scaleFactorMin = 0.29f * displayMetrics.density
        // The scale lies in [0.29, 1.16) times density; at density 2 that is from 0.58 up to just
        // under 2.32.
        scale = scaleFactorMin + RandomHolder.INSTANCE.getRandom().nextFloat() * (3 * scaleFactorMin)
    }
}
