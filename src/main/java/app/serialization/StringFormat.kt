/*
 * Turns values into strings and back via this package's Serializer and Deserializer.
 */
package app.serialization

interface StringFormat : SerializersModuleHolder {

    fun <T> encodeToString(serializer: Serializer<T>, value: T): String

    fun <T> decodeFromString(deserializer: Deserializer<T>, string: String): T
}
