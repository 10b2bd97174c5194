/*
 * Shared JSON builder settings that accept non-strict JSON and skip unknown fields.
 */
package com.synoza

import kotlinx.serialization.json.JsonBuilder

object JsonConfig {

    val DEFAULT: JsonBuilder.() -> Unit = {
        isLenient = true
        ignoreUnknownKeys = true
    }
}
