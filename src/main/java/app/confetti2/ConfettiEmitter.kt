package app.confetti2

import app.confetti.ConfettiParticle
import confetti.ConfettiConfig
import confetti.ConfettiShape
import confetti.ConfettiSize
import confetti.Vector2D
import modules.Location
import modules.Velocity
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

/**
 * Each emission from the animation adds exactly one particle.
 */
class ConfettiEmitter(
    private val location: Location,
    private val velocity: Velocity,
    private val sizes: Array<ConfettiSize>,
    private val shapes: Array<ConfettiShape>,
    private val colors: IntArray,
    private val config: ConfettiConfig,
    private val animation: TimedConfettiAnimation
) {
    private val gravity = Vector2D(0f, 0.01f)
    private val particles = mutableListOf<ConfettiParticle>()

    private val random = java.util.Random()

    init {
        // This replaces any callback already set on the animation.
        animation.onFinished = {
            addConfetti()
        }
    }

    private fun addConfetti() {
        // With no maximum the start is fixed at the minimum; otherwise it is uniform in [xMin,
        // xMax), so 100 to 300 with a draw of 0.5 gives 200.
        val startX = location.xMax?.let { xMax -> location.xMin + location.random.nextFloat() * (xMax - location.xMin) }
            ?: location.xMin
        val startY = location.yMax?.let { yMax -> location.yMin + location.random.nextFloat() * (yMax - location.yMin) }
            ?: location.yMin
        val origin = Vector2D(startX, startY)

        // Size, shape and colour are chosen independently; each array must be non-empty or nextInt
        // throws.
        val size = sizes[random.nextInt(sizes.size)]
        val shape = shapes[random.nextInt(shapes.size)]
        val color = colors[random.nextInt(colors.size)]

        val timeToLive = config.timeToLive
        val fadeOut = config.fadeOut

        val speed = velocity.speedMax?.let { speedMax -> velocity.speedMin + velocity.random.nextFloat() * (speedMax - velocity.speedMin) }
            ?: velocity.speedMin
        // The angle is in radians, as cos and sin expect; 0 points along +x.
        val angle = velocity.angleMax?.let { angleMax -> velocity.angleMin + velocity.random.nextDouble() * (angleMax - velocity.angleMin) }
            ?: velocity.angleMin
        val dir = Vector2D(
            x = cos(angle).toFloat() * speed,
            y = sin(angle).toFloat() * speed
        )

        particles += ConfettiParticle(origin,color, size, shape, timeToLive, fadeOut, dir)
    }
}
