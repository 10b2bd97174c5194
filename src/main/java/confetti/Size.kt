/*
 * Describes a confetti piece's size in dp, with a mass defaulting to 5.
 */
package confetti

data class Size(
    val sizeInDp: Int,
    val mass: Float = 5f,
)
