/*
 * Adds a TimeZoneOffset header to each request, built from App.timeZoneOffset when the request
 * passes through.
 */
package app.api

import com.synoza.App
import okhttp3.Interceptor
import okhttp3.Response

class TimeZoneOffsetInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        return with(chain.request().newBuilder()) {

            // toInt drops any fractional part rather than rounding, so the header always carries a
            // whole number.
            header(K_TIMEZONEOFFSET, App.timeZoneOffset.value.toInt().toString())

            chain.proceed(build())
        }

    }

    private companion object {

        const val K_TIMEZONEOFFSET = "TimeZoneOffset"

    }

}
