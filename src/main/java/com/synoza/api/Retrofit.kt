/*
 * Runs a Retrofit call on the IO dispatcher and turns its failures into ApiException, so callers
 * handle one error type.
 */
package com.synoza.api

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

suspend fun <T> runRetrofit(block: suspend () -> T) = withContext(Dispatchers.IO) {
    try {
        block()
    } catch (e: HttpException) {
        // Non-2xx responses take this branch. Parse always throws, so a bad response never yields
        // a value here.
        ApiException.ErrorParser.parse(e.response()?.errorBody()?.string())
    } catch (e: Exception) {
        // Network-level failures map to 503 and anything else to 520, with the exception's simple
        // class name as the error. Cancellation is rethrown unchanged.
        when (e) {
            is ApiException -> throw e
            is CancellationException -> throw e
            is SocketTimeoutException,
            is UnknownHostException,
            is ConnectException,
            is SSLException -> throw ApiException(503, e::class.java.simpleName, e.message, e)
            else -> throw ApiException(520, e::class.java.simpleName, e.message, e)
        }
    }
}
