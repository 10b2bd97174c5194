/*
 * Adds confetti particles each time the shared TimedConfettiAnimation calls its onFinished
 * callback. The emitter registers itself on that callback at construction. Each call builds one
 * particle at the location module's current point, with a random size, shape and color. It
 * launches the particle at the velocity module's speed along its angle.
 */
package app.confetti2

import app.confetti.ConfettiParticle
import confetti.ConfettiConfig
import confetti.ConfettiShape
import confetti.Size
import confetti.Vector
import nl.dionsegijn.konfetti.modules.LocationModule
import nl.dionsegijn.konfetti.modules.VelocityModule
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class ConfettiEmitter(
    private val location: LocationModule,
    private val velocity: VelocityModule,
    private val sizes: Array<Size>,
    private val shapes: Array<ConfettiShape>,
    private val colors: IntArray,
    private val config: ConfettiConfig,
    private val animation: TimedConfettiAnimation
) {
    private val gravity = Vector(0f, 0.01f)
    private val particles = mutableListOf<ConfettiParticle>()

    private val random = java.util.Random()

    /**
     * Assigning here replaces any callback already set on this animation, so only the last emitter
     * built on it is triggered.
     */
    init {
        animation.onFinished = {
            addConfetti()
        }
    }

    private fun addConfetti() {
        val startX = location.x
        val startY = location.y
        val origin = Vector(startX, startY)

        // sizes, shapes and colors must each be non-empty; nextInt(0) throws
        // IllegalArgumentException.
        val size = sizes[random.nextInt(sizes.size)]
        val shape = shapes[random.nextInt(shapes.size)]
        val color = colors[random.nextInt(colors.size)]

        val timeToLive = config.timeToLive
        val fadeOut = config.fadeOut

        val speed = velocity.getSpeed()
        val angle = velocity.getRadian()
        // Polar to Cartesian: speed 2 at angle 0 gives (2, 0), and at π/2 gives about (0, 2).
        val dir = Vector(
            x = cos(angle).toFloat() * speed,
            y = sin(angle).toFloat() * speed
        )

        // The launch vector is added to the particle's own velocity after construction, and the
        // constant gravity is handed in as given.
        particles += ConfettiParticle(origin,color, size, shape, timeToLive, fadeOut, gravity).also { it.velocity.add(dir) }
    }
}
