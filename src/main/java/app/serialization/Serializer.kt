/*
 * Writes values to an Encoder; contravariant, so Serializer<Any> serves as Serializer<String>.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

interface Serializer<in T> {

    val descriptor: SerialDescriptor

    fun serialize(encoder: Encoder, value: T)
}
