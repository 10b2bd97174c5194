/*
 * Mutable 2D float vector; add accumulates another vector into this one in place.
 */
package confetti

data class Vector(
    var x: Float = 0f,
    var y: Float = 0f,
) {
    fun add(v: Vector) {
        this.x += v.x
        this.y += v.y
    }
}
