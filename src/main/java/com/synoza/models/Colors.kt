/*
 * Holds one main color string, both Parcelable and kotlinx-serializable.
 */
package com.synoza.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Colors(
  val main: String
) : Parcelable
