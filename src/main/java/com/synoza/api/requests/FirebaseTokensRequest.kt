/*
 * Serializable payload holding an old and a new Firebase token, both required strings.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseTokensRequest(
    val oldFirebaseToken : String ,
    val newFirebaseToken : String
)
