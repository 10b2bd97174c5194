/*
 * Abstract serializable class whose toString returns the result of the abstract e.
 */
package bf

import kotlinx.serialization.Serializable

@Serializable(with = y_2::class)
public abstract class x_2 : g() {
    public abstract fun e(): String

    override fun toString(): String = e()
}
