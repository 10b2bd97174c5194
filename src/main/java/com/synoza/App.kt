package com.synoza

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.api.ApiService
import app.api.AuthorizationInterceptor
import app.api.CompanyIdInterceptor
import app.api.DeviceInterceptor
import app.api.LocaleInterceptor
import app.api.TimeZoneOffsetInterceptor
import app.common.NotificationChannelType
import app.retrofit.ConverterFactory
import app.retrofit.SerializationFormat
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.TimeZone
import java.util.UUID
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The application: its preferences, the session's token, the API client, and what every request
 * says of this device (its id and the time-zone offset in hours).
 */
class App : Application() {

    val sp: SharedPreferences by lazy { getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    /** The signed-in user's token, empty when nobody is signed in; AppPreferences reads the same key. */
    var authToken: String
        get() = sp.getString(K_AUTH_TOKEN, "") ?: ""
        set(value) = sp.edit().putString(K_AUTH_TOKEN, value).apply()

    /** The backend's API, at [baseUrl], with the headers every request carries. */
    val api: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(this))
            .addInterceptor(CompanyIdInterceptor())
            .addInterceptor(DeviceInterceptor())
            .addInterceptor(LocaleInterceptor())
            .addInterceptor(TimeZoneOffsetInterceptor())
            .build()
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ConverterFactory("application/json".toMediaType(), SerializationFormat.JsonSerializationFormat(json)))
            .build()
            .create(ApiService::class.java)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        // The channels MyFirebaseMessagingService posts to, named in the app's strings.
        NotificationManagerCompat.from(this).createNotificationChannelsCompat(NotificationChannelType.ALL.map {
            NotificationChannelCompat.Builder(it.channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(it.nameRes))
                .setDescription(getString(it.descriptionRes))
                .build()
        })
    }

    /** What a crash report is told: log lines, keys, and reported exceptions. */
    class Logger(private val crashlytics: FirebaseCrashlytics) {
        fun log(message: String) {
            Log.d("App", message)
            crashlytics.log(message)
        }

        fun tag(key: String, value: String) = crashlytics.setCustomKey(key, value)

        fun put(key: String, value: String) = crashlytics.setCustomKey(key, value)

        fun report(throwable: Throwable) = crashlytics.recordException(throwable)
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://api.app-backend.example/api/v1/"

        /** The setting that points the app at another backend, such as a replacement on this machine. */
        const val BASE_URL_PROPERTY = "app.baseUrl"

        private const val PREFERENCES = "app"
        private const val K_AUTH_TOKEN = "auth_token"
        private const val K_DEVICE_ID = "device_id"

        lateinit var instance: App
            private set

        fun getCurrentApp(): App = instance

        val context: Context get() = instance

        val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

        val json = Json(builderAction = JsonConfig.DEFAULT)

        val analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(instance)

        val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

        val logger: Logger by lazy { Logger(crashlytics) }

        /** A random id made on first use and kept in the preferences. */
        val deviceId: String
            get() = instance.sp.getString(K_DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { instance.sp.edit().putString(K_DEVICE_ID, it).apply() }

        /** Hours between this device's time and UTC now, daylight saving included (5.5 in India). */
        val timeZoneOffset = lazy { TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000f }
    }
}
