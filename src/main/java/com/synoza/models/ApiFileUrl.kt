package com.synoza.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A file stored on the server: its original name and the address it is fetched from. Written to a
 * Parcel by hand (name, then url), so classes that parcel it themselves can call writeToParcel and
 * CREATOR directly.
 */
@Serializable
data class ApiFileUrl(
    val name: String,
    val url: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(url)
    }

    /** The serialized properties of a file address, in their JSON order. */
    object Properties {
        object Holder {
            val value: Any = listOf(ApiFileUrl::name, ApiFileUrl::url)
        }
    }

    class ParcelCreator : Parcelable.Creator<ApiFileUrl> {
        override fun createFromParcel(parcel: Parcel) =
            ApiFileUrl(parcel.readString() as String, parcel.readString() as String)

        override fun newArray(size: Int): Array<ApiFileUrl?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
