package app.util2

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty

/**
 * A value kept in a SavedStateHandle under [key]: a property delegate, or read and written
 * through [value]; [handle] gives the key's LiveData to observe it.
 */
class SavedStateProperty<T>
    (
    private val state: SavedStateHandle,
    val key: String,
    private val defaultValue: T
) {

    val handle: SavedStateHandle get() = state

    var value: T
        get() = state[key] ?: defaultValue
        set(value) = state.set(key, value)

    operator fun getValue(nullableThisRef: Any?, property: KProperty<*>): T =
        state[key] ?: defaultValue

    /**
     * setValue accepts null, but a stored null reads back as defaultValue.
     */
    operator fun setValue(nullableThisRef: Any?, property: KProperty<*>, value: T?) =
        state.set(key, value)

}
