/*
 * Decodes a Retrofit ResponseBody into T by handing it and the stored deserialization strategy to
 * the SerializationFormat.
 */
package app.retrofit

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

class RequestBodyConverter<T>(
    val type: DeserializationStrategy<T>,
    val serializer: SerializationFormat
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        return serializer.deserialize(type, value)
    }
}
