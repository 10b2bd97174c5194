/*
 * Adds a Locale header to each request, holding the language code selected in AppPreferences.
 * Because header() is used, the value replaces any Locale header already on the request.
 */
package app.api

import android.os.Build
import app.helpers.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

class LocaleInterceptor : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		// Falls back to "en" when Build.DEVICE is unavailable
		val code = if (Build.DEVICE == null) "en" else AppPreferences.language.languageCode
		return with(chain.request().newBuilder()) {
			header(K_LOCALE, code)
			chain.proceed(build())
		}
	}

	private companion object {
		const val K_LOCALE = "Locale"
	}

}
