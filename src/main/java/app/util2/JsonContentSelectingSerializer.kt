/*
 * Lets a subclass choose which serializer handles each Json value. Decoding reads the whole
 * element first and passes it to selectSerializer, while encoding passes the value to
 * serializerFor. The descriptor is a named string primitive whatever serializer is chosen.
 */
package app.util2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement

/**
 * Picks the serializer to use from the decoded [JsonElement] when reading
 * and from the value itself when writing. Works only with the Json format.
 */
abstract class JsonContentSelectingSerializer<T : Any>(
        name: String
): KSerializer<T> {
    override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    abstract fun selectSerializer(element: JsonElement): KSerializer<T>

    abstract fun serializerFor(value: T): KSerializer<T>

    override fun deserialize(decoder: Decoder): T {
        // Any decoder that is not Json fails here with an IllegalStateException, because the tree
        // must be read before a serializer can be chosen.
        val jsonDecoder = decoder as? JsonDecoder
                ?: error("This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonInput, got ${decoder::class}")
        val tree = jsonDecoder.decodeJsonElement()
        val serializer = selectSerializer(tree)

        // Decodes the tree that was already read, using the same Json instance, since the
        // decoder's input for this element has been consumed.
        return jsonDecoder.json.decodeFromJsonElement(serializer, tree)
    }

    override fun serialize(encoder: Encoder, value: T) {
        val serializer = serializerFor(value)
        serializer.serialize(encoder, value)
    }
}
