/*
 * Models the API's reply to an email check, both serializable and parcelable.
 */
package com.synoza.api.responses

import android.os.Parcelable
import com.synoza.models.Company
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless all five keys are present.
 */
@Parcelize
@Serializable
data class CheckEmailResponse(
    val created: Boolean,
    val invited: Boolean,
    val name: String,
    val company: Company,
    val invitedToken: String
) : Parcelable
