/*
 * Encodes a request value through the SerializationFormat, using the serializer and media type
 * that the factory fixed when it built this converter.
 */
package app.retrofit

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class TypedRequestBodyConverter<T>(
    val mediaType: MediaType,
    val serializer: SerializationStrategy<T>,
    val format: SerializationFormat
) : Converter<T, RequestBody>  {

    override fun convert(value: T): RequestBody {
        return format.serialize(mediaType, serializer, value)
    }
}
