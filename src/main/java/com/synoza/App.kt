package com.synoza

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.TimeZone
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * The application: its preferences, the session's token, and what every request says of this
 * device (its id and the time-zone offset in hours).
 */
class App : Application() {

    val sp: SharedPreferences by lazy { getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    /** The signed-in user's token, empty when nobody is signed in; AppPreferences reads the same key. */
    var authToken: String
        get() = sp.getString(K_AUTH_TOKEN, "") ?: ""
        set(value) = sp.edit().putString(K_AUTH_TOKEN, value).apply()

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private const val PREFERENCES = "app"
        private const val K_AUTH_TOKEN = "auth_token"
        private const val K_DEVICE_ID = "device_id"

        lateinit var instance: App
            private set

        fun getCurrentApp(): App = instance

        val context: Context get() = instance

        val json = Json(builderAction = JsonConfig.DEFAULT)

        /** A random id made on first use and kept in the preferences. */
        val deviceId: String
            get() = instance.sp.getString(K_DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { instance.sp.edit().putString(K_DEVICE_ID, it).apply() }

        /** Hours between this device's time and UTC now, daylight saving included (5.5 in India). */
        val timeZoneOffset = lazy { TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000f }
    }
}
