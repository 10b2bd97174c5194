/*
 * Configures a kotlinx Json builder to skip unknown keys, write default-valued properties and use
 * the supplied serializers module.
 */
package app.api

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class JsonConfig(private val module: SerializersModule) : (JsonBuilder) -> Unit {

	override fun invoke(json: JsonBuilder) {

		with(json) {

			ignoreUnknownKeys = true

			encodeDefaults = true

			serializersModule = module

		}

	}
}
