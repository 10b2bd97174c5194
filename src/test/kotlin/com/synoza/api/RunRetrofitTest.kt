/*
 * runRetrofit runs a suspending call and turns each failure into an ApiException. An HTTP error's
 * JSON body gives the status, error and message, and an error with no body gives 500. A refused
 * connection gives 503 and any other throwable 520, while a cancellation passes through unwrapped.
 */
package com.synoza.api

import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class RunRetrofitTest {

    /**
     * Runs [block] through runRetrofit on a blocking coroutine and returns the ApiException it has
     * to throw.
     */
    private fun failure(block: suspend () -> Unit): ApiException =
        assertThrows(ApiException::class.java) { runBlocking { runRetrofit(block) } }

    /**
     * An HTTP error as Retrofit raises it, with [body] as a JSON response body.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Unit>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun httpErrorBodyBecomesTheServersError() {
        val e = failure { throw httpError(404, """{"statusCode": 404, "error": "Not Found", "message": "no such deck"}""") }

        assertEquals(404, e.statusCode)
        assertEquals("Not Found", e.error)
        assertEquals("no such deck", e.message)
    }

    @Test
    fun errorWithoutABodyBecomes500() {
        val e = failure { throw httpError(502, "") }

        assertEquals(500, e.statusCode)
        assertEquals("parse api error failed", e.error)
    }

    @Test
    fun networkFailureBecomes503AndAnyOtherFailure520() {
        assertEquals(503, failure { throw ConnectException("refused") }.statusCode)
        assertEquals(520, failure { throw IllegalStateException("bug") }.statusCode)
    }

    @Test
    fun cancellationIsNotWrapped() {
        // A cancellation keeps its own type, so coroutines can still recognise it as a
        // cancellation and not as a failure.
        assertThrows(CancellationException::class.java) { runBlocking { runRetrofit { throw CancellationException("stop") } } }
    }
}
