/*
 * Sets the company-id header to the constant 1400 on every request; header() replaces any earlier
 * value under that name.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

class CompanyIdInterceptor : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {

		return with(chain.request().newBuilder()) {

			// Company id sent with every request
			header(K_COMPANY_ID, 1400.toString())

			chain.proceed(build())
		}

	}

	private companion object {

		const val K_COMPANY_ID = "company-id"

	}

}
