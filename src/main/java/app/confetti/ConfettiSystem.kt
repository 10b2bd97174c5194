/*
 * Bundles the settings for a confetti burst on a KonfettiView: location and velocity modules that
 * share one java.util.Random, and defaults of a single red colour, one Size(16) and a rectangle
 * shape. The colours, sizes and shapes can be replaced afterwards.
 */
package app.confetti

import android.graphics.Color
import app.confetti2.ConfettiEmitter
import confetti.ConfettiConfig
import confetti.ConfettiShape
import confetti.Size
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.modules.LocationModule
import nl.dionsegijn.konfetti.modules.VelocityModule
import java.util.Random

class ConfettiSystem(konfettiView: KonfettiView) {
    var shapes: Array<ConfettiShape>
    var sizes: Array<Size>
    val positionGenerator: LocationModule
    val speedGenerator: VelocityModule
    var colors: IntArray
    val konfettiView: KonfettiView
    val spawnConfig: ConfettiConfig
    /**
     * Has no initial value, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var particleSystem: ConfettiEmitter

    init {
        val rand = Random()
        positionGenerator = LocationModule(rand)
        speedGenerator = VelocityModule(rand)
        this.konfettiView = konfettiView

        colors = intArrayOf(Color.RED)
        sizes = arrayOf(Size(16))
        shapes = arrayOf(ConfettiShape.RectShape)
        spawnConfig = ConfettiConfig()
    }
}
