/*
 * Company details that can be parceled between Android components or serialized with kotlinx,
 * including an ApiFileUrl logo.
 */
package com.synoza.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Company(
  val id: Int,
  val name: String,
  val logo: ApiFileUrl,
  val website: String,
  val email: String,
  val phone: String,
  val colors: Colors? = null,
  val communicationLink: String? = null,
  val description: String,
  val isTimeToBlock: Boolean? = null,
  val font: String? = null
) : Parcelable
