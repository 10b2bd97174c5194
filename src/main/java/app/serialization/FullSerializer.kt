/*
 * Joins Serializer and Deserializer for one type under a single descriptor.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor

interface FullSerializer<T> : Serializer<T>, Deserializer<T> {

    override val descriptor: SerialDescriptor
}
