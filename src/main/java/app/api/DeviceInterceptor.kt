/*
 * Stamps each request with a device header holding App.deviceId, read at the moment the request
 * passes through.
 */
package app.api

import com.synoza.App
import okhttp3.Interceptor
import okhttp3.Response

class DeviceInterceptor : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {

		return with(chain.request().newBuilder()) {

			header(K_DEVICE, App.deviceId)

			chain.proceed(build())
		}

	}

	private companion object {

		const val K_DEVICE = "device"

	}

}
