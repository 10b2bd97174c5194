/*
 * Base for frame-driven animations: subclasses advance in update and report isDone, and may call
 * onFinished.
 */
package app.confetti2

abstract class ConfettiAnimation {
    var onFinished: (() -> Unit)? = null

    abstract fun update(deltaTime: Float)
    abstract val isDone: Boolean
}
