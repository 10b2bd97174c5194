package bf

import jsonsupport.verifyJsonDecoder
import jsonsupport.verifyJsonEncoder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer that reads and writes JsonObject as a JSON object whose keys are strings and whose values go
 * through JsonElement's serializer.
 */
public object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor
    override fun deserialize(decoder: Decoder): JsonObject {
        // The decoder check runs before anything is read from the input.
        decoder.verifyJsonDecoder()
        return JsonObject(MapSerializer(String.serializer(), JsonElement.serializer()).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        encoder.verifyJsonEncoder()
        // The value is passed straight to the map serializer, so JsonObject has to be usable as that map.
        MapSerializer(String.serializer(), JsonElement.serializer()).serialize(encoder, value)
    }

    @OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
    private object JsonObjectDescriptor : SerialDescriptor {
        private val delegate = MapSerializer(String.serializer(), JsonElement.serializer()).descriptor

        /**
         * Only the name is taken from JsonObject; kind, elements and annotations all come from the
         * String-to-JsonElement map descriptor.
         */
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
        override val kind: SerialKind get() = delegate.kind
        override val elementsCount: Int get() = delegate.elementsCount
        override fun getElementName(index: Int): String = delegate.getElementName(index)
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
    }
}
