/*
 * Serializable payload of two integer ids, branch and deck, both required.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class RequestEventRequest(
    val branchId : Int ,
    val deckId : Int ,
)
