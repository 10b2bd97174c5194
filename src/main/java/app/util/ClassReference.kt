/*
 * Wraps a Java class as a JavaClassContainer, taking equality and hashing from the wrapped class.
 */
package app.util

public class ClassReference(private val javaClass: Class<*>) : JavaClassContainer {
    override val jClass: Class<*>
        get() = javaClass

    override fun equals(other: Any?): Boolean =
            other is ClassReference && javaClass == other.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = javaClass.toString() + " (Kotlin reflection is not available)"
}
