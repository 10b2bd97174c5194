/*
 * Builds Retrofit converters from the serializer that the format's serializers module resolves for
 * each declared type. Request bodies go through TypedRequestBodyConverter with this factory's
 * media type, and responses go through RequestBodyConverter.
 */
package app.retrofit

import java.lang.reflect.Type
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@OptIn(ExperimentalSerializationApi::class)
class ConverterFactory(
    val mediaType: MediaType,
    val format: SerializationFormat
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Runs for every type Retrofit offers, and it throws when the module has no serializer
        // instead of returning null for another factory to try.
        val typeSerializer = format.json.serializersModule.serializer(type)
        return TypedRequestBodyConverter(mediaType, typeSerializer, format)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val typeSerializer = format.json.serializersModule.serializer(type)
        return RequestBodyConverter(typeSerializer, format)
    }
}
