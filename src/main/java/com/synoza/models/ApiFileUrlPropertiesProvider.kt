/*
 * Exposes ApiFileUrl.Properties.Holder.value through a no-argument function typed as returning
 * Any.
 */
package com.synoza.models

object ApiFileUrlPropertiesProvider : (() -> Any) {
    override fun invoke(): Any {
        return ApiFileUrl.Properties.Holder.value
    }
}
