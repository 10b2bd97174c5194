/*
 * Error payload from the server that is also a throwable exception. The parser decodes a raw error
 * body into one and throws it, or throws a status-500 error when the body is null or cannot be
 * decoded.
 */
package com.synoza.api

import com.synoza.App
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ApiException(
    val statusCode: Int,
    val error: String,
    override val message: String?,
    @Transient
    override val cause: Throwable? = null,
    @Transient
    val retry: (() -> Unit)? = null,
    @Transient
    val consume: (() -> Unit)? = null,
) : RuntimeException(message, cause) {

    companion object ErrorParser {
        // Always throws: either the parsed server error or a parse failure.
        fun parse(s: String?): Nothing {
            if (s == null) {
                throw ApiException(500, "parse api error failed", "empty string")
            }
            throw try {
                // Decoded with App.json, so only statusCode, error and message come from the body,
                // while cause, retry and consume stay null.
                App.json.decodeFromString(serializer(), s)
            } catch (e: Exception) {
                ApiException(500, "parse api error failed", e.message, e)
            }
        }
    }

}
