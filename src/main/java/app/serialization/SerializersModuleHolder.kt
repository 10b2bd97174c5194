/*
 * Gives implementers one shared serializersModule property, inherited by StringFormat.
 */
package app.serialization

import kotlinx.serialization.modules.SerializersModule

interface SerializersModuleHolder {

    val serializersModule: SerializersModule
}
