/*
 * Defines how Retrofit bodies are decoded and encoded. The JSON version reads a whole response as
 * a string and decodes it. It encodes a value to a string, then to bytes in the content type's
 * charset. The converters in this package call serialize and deserialize, while the factory reads
 * json only to look up serializers.
 */
package app.retrofit

import java.nio.charset.Charset
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

abstract class SerializationFormat {
    abstract fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T
    abstract fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    abstract val json: StringFormat

    class JsonSerializationFormat(
        json: Json
    ) : SerializationFormat() {
        override val json: StringFormat = json

        override fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            // string() buffers the entire response in memory before decoding starts.
            val source: String = body.string()
            return json.decodeFromString(loader, source)
        }

        override fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody {
            val string = json.encodeToString(saver, value)
            var charset: Charset = Charsets.UTF_8
            var finalContentType: MediaType? = contentType
            val contentCharset = contentType.charset()
            if (contentCharset == null) {
                // No charset given: encode as UTF-8 and say so in the content type
                finalContentType = try {
                    "$contentType; charset=utf-8".toMediaType()
                } catch (e: IllegalArgumentException) {
                    // If adding the charset yields an unparsable media type, the UTF-8 bytes are
                    // sent with no content type.
                    null
                }
            } else {
                // A declared charset, for example application/json; charset=utf-16, is used for
                // the bytes, and the content type is kept unchanged.
                charset = contentCharset
            }
            val bytes = string.toByteArray(charset)
            // The body covers the full byte array, from offset 0 through its length.
            return bytes.toRequestBody(finalContentType, 0, bytes.size)
        }
    }
}
