package bf

import jsonsupport.verifyJsonDecoder
import jsonsupport.verifyJsonEncoder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer that reads and writes v_2 as a JSON object whose keys are strings and whose values go
 * through m_2.
 */
public object w_2 : KSerializer<v_2> {
    override val descriptor: SerialDescriptor = a_2
    override fun deserialize(decoder: Decoder): v_2 {
        // The decoder check runs before anything is read from the input.
        decoder.verifyJsonDecoder()
        return v_2(MapSerializer(String.serializer(), m_2).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: v_2) {
        encoder.verifyJsonEncoder()
        // The value is passed straight to the map serializer, so v_2 has to be usable as that map.
        MapSerializer(String.serializer(), m_2).serialize(encoder, value)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private object a_2 : SerialDescriptor {
        private val delegate = MapSerializer(String.serializer(), m_2).descriptor

        /**
         * Only the name is taken from JsonObject; kind, elements and annotations all come from the
         * String-to-m_2 map descriptor.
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
