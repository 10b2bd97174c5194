/*
 * Serializable subject model that also carries its own Parcelable code. writeToParcel writes the
 * fields in a fixed order, and ParcelCreator reads them back in exactly that order; CREATOR
 * exposes the creator to Android. Each nullable field except lang is preceded by a 1/0 presence
 * int, and offers add a count before the items.
 */
package com.synoza.models.subjects

import android.os.Parcel
import android.os.Parcelable
import com.synoza.models.ApiFileUrl
import kotlinx.serialization.Serializable

@Serializable
data class SubjectTree(
    val id: Int,
    val name: String,
    val description: String,
    val price: Float? = null,
    val purchased: Boolean? = null,
    val lang: String? = null,
    val illustrationImage: ApiFileUrl? = null,
    val offers: List<Offer>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        // Presence flag: 1 means a value follows, 0 means null and nothing follows; e.g. price 9.5
        // writes 1 then 9.5, while a null price writes only 0.
        if (price != null) {
            out.writeInt(1)
            out.writeFloat(price)
        } else {
            out.writeInt(0)
        }
        if (purchased != null) {
            out.writeInt(1)
            // The Boolean goes out as an int, so purchased=false writes 1 then 0.
            out.writeInt(if (purchased) 1 else 0)
        } else {
            out.writeInt(0)
        }
        out.writeString(lang)
        if (illustrationImage != null) {
            out.writeInt(1)
            illustrationImage.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (offers != null) {
            out.writeInt(1)
            // The count comes before the offers so the reader can build a list of exactly that
            // size.
            out.writeInt(offers.size)
            offers.forEach { it.writeToParcel(out, flags) }
        } else {
            out.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<SubjectTree> {
        /**
         * Every read mirrors a write above in the same order, so one mismatch shifts all later
         * fields. The String casts throw if name or description reads back null.
         */
        override fun createFromParcel(parcel: Parcel) =
            SubjectTree(
                id = parcel.readInt(),
                name = parcel.readString() as String,
                description = parcel.readString() as String,
                price =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    },
                purchased =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                lang = parcel.readString(),
                illustrationImage =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ApiFileUrl.CREATOR.createFromParcel(parcel)
                    },
                offers =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        List(parcel.readInt()) { Offer.CREATOR.createFromParcel(parcel) }
                    }
            )

        override fun newArray(size: Int): Array<SubjectTree?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
