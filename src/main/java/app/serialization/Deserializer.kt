/*
 * Reads a T from a Decoder, with descriptor giving the expected shape.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface Deserializer<T> {

    val descriptor: SerialDescriptor

    fun deserialize(decoder: Decoder): T
}
