package app.util2

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty

class SavedStateProperty<T>
    (
    private val state: SavedStateHandle,
    private val key: String,
    private val defaultValue: T
) {

    operator fun getValue(nullableThisRef: Any?, property: KProperty<*>): T =
        state[key] ?: defaultValue

    /**
     * setValue accepts null, but a stored null reads back as defaultValue.
     */
    operator fun setValue(nullableThisRef: Any?, property: KProperty<*>, value: T?) =
        state.set(key, value)

}
