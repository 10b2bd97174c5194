/*
 * Adds the stored auth token as the authorization header on outgoing requests. When the token is
 * blank, which includes empty or whitespace-only text, the request passes through unchanged.
 */
package app.api

import com.synoza.App
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor(private val settings: App) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val authorization: String = settings.authToken

        return if (authorization.isBlank()) {
            chain.proceed(chain.request())
        } else {
            with(chain.request().newBuilder()) {
                header(K_AUTHORIZATION, settings.authToken)
                chain.proceed(build())
            }
        }

    }

    companion object {
        const val K_AUTHORIZATION = "authorization"
    }

}
