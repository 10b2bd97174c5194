/*
 * Wraps one SharedPreferences key as a value plus a StateFlow that observers can collect. The
 * state is loaded lazily on first access. If the key is absent it takes defaultValue; otherwise
 * readValue reads it. setValue writes through, removing the key for null, then publishes the
 * value. Subclasses store user info as JSON under "USER_INFO" and the text scale as a float under
 * "TEXT_SCALE".
 */
package app.helpers

import android.content.SharedPreferences
import androidx.core.content.edit
import com.synoza.App
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.KSerializer

abstract class Preference<T>(val defaultValue: T?, val key: String) {

    private val mutableState: MutableStateFlow<T?> by lazy {
        val prefs = App.getCurrentApp().sp
        // A stored value that cannot be read becomes null rather than the default
        val value = if (!prefs.contains(key)) {
            // An absent key gives the default, e.g. 1F for the text scale pref.
            defaultValue
        } else {
            try  {
                readValue(prefs = App.getCurrentApp().sp)
            } catch (e: Exception) {
                null
            }
        }
        MutableStateFlow(value)
    }

    val value: T?
        get() = mutableState.value

    val flow: StateFlow<T?> by lazy { mutableState.asStateFlow() }

    protected abstract fun readValue(prefs: SharedPreferences): T?

    protected abstract fun writeValue(prefs: SharedPreferences, value: T)

    open fun setValue(value: T?) {
        if (value == null) {
            App.getCurrentApp().sp.edit {
                remove(key)
            }
        } else {
            writeValue(prefs = App.getCurrentApp().sp, value)
        }
        // The flow is updated after the write is handed to the preferences.
        mutableState.value = value
    }

    open class UserInfoPreference<T>(private val serializer: KSerializer<T>) : Preference<T>(null, "USER_INFO") {

        override fun readValue(prefs: SharedPreferences): T? {
            // This runs only after contains(key) was true, so a stored string is expected;
            // decoding errors fall into the null branch of the loader.
            val str = prefs.getString(key, "")
            return App.json.decodeFromString(serializer, str!!)
        }

        override fun writeValue(prefs: SharedPreferences, value: T) {
            prefs.edit {
                val str = App.json.encodeToString(serializer, value)
                putString(key, str)
            }
        }
    }

    /**
     * The key is fixed, so every instance reads and writes the same "TEXT_SCALE" entry.
     */
    class FloatPreference(defaultValue: Float?) : Preference<Float>(defaultValue = defaultValue, "TEXT_SCALE") {
        override fun readValue(prefs: SharedPreferences): Float = prefs.getFloat(key, 0F)

        override fun writeValue(prefs: SharedPreferences, value: Float) =  prefs.edit {
            putFloat(key, value)
        }
    }

}
