/*
 * Turns elapsed frame time into discrete emission events. Each event calls onFinished, limited by
 * an optional count cap and an optional duration in milliseconds.
 */
package app.confetti2

class TimedConfettiAnimation : ConfettiAnimation() {
    // seconds between two emissions
    var rate = 0f

    // maximum number of emissions, below 1 for no limit
    var maxCount = -1

    // emitting time in milliseconds, 0 for no limit
    var duration = 0L

    var emittedCount = 0
    var elapsedMs = 0f
    var accumulator = 0f

    /**
     * deltaTime is in seconds. With rate 0.1 and deltaTime 0.25, two events fire and 0.05 carries
     * over. The duration check uses the time before this frame, because elapsedMs is only advanced
     * at the end.
     */
    override fun update(deltaTime: Float) {
        accumulator += deltaTime

        if (accumulator >= rate) {
            val stop =
                duration != 0L && elapsedMs >= duration
            if (!stop) {
                val events = (accumulator / rate).toInt()
                for (i in 0 until events) {
                    if (maxCount < 1 || emittedCount < maxCount) {
                        emittedCount++
                        onFinished?.invoke()
                    }
                }
                accumulator %= rate
            }
        }

        elapsedMs += deltaTime * 1000
    }

    /**
     * A positive duration decides alone. Otherwise the animation is done only once a cap of 1 or
     * more is reached, so with no cap it never finishes.
     */
    override val isDone: Boolean
        get() {
            return if (duration > 0L) {
                elapsedMs >= duration
            } else {
                maxCount >= 1 && emittedCount >= maxCount
            }
        }
}
