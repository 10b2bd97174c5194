/*
 * Marks an identifiable type that can supply a display label string.
 */
package app.model

interface Labeled<out T : Any> : Identifiable {
    fun getLabel(): String

    override fun hashCode(): Int
}
