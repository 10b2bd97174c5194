/*
 * Holds mutable confetti settings: whether pieces fade out, and a lifetime defaulting to 2000.
 */
package confetti

data class ConfettiConfig(
    var fadeOut: Boolean = false,
    var timeToLive: Long = 2000L,
)
