/*
 * Offer is a subject's purchase option that can be read from JSON and passed between Android
 * components. writeToParcel writes the fields in a fixed order, and ParcelCreator reads them back
 * in that same order, so the two must always change together. The CREATOR field is what Android's
 * Parcelable machinery looks up.
 */
package com.synoza.models.subjects

import android.os.Parcel
import android.os.Parcelable
import com.synoza.models.ApiFileUrl
import kotlinx.serialization.Serializable

/**
 * A way to buy a subject. oldPrice above price shows a discount; isPurchased is null when unknown.
 * Parcelled by hand in field order: the prices behind a 1/0 presence flag, as SubjectTree does,
 * isPurchased as -1 (unknown), 0 or 1.
 */
@Serializable
data class Offer(
    val id: Int,
    val name: String,
    val description: String,
    val image: ApiFileUrl,
    val price: Float? = null,
    val oldPrice: Float? = null,
    val currency: String? = null,
    var isPurchased: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        // The image writes its own fields inline, and ApiFileUrl.CREATOR reads them back at the
        // same position.
        image.writeToParcel(out, flags)
        writeNullableFloat(out, price)
        writeNullableFloat(out, oldPrice)
        out.writeString(currency)
        out.writeInt(if (isPurchased == null) -1 else if (isPurchased == true) 1 else 0)
    }

    /**
     * For example, a price of 9.5 writes 1 and then 9.5, while null writes only 0, so the reader
     * reads no float after it.
     */
    private fun writeNullableFloat(out: Parcel, value: Float?) {
        if (value != null) {
            out.writeInt(1)
            out.writeFloat(value)
        } else {
            out.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel) =
            Offer(
                id = parcel.readInt(),
                name = parcel.readString() as String,
                description = parcel.readString() as String,
                image = ApiFileUrl.CREATOR.createFromParcel(parcel),
                price = if (parcel.readInt() == 0) null else parcel.readFloat(),
                oldPrice = if (parcel.readInt() == 0) null else parcel.readFloat(),
                currency = parcel.readString(),
                isPurchased = when (parcel.readInt()) {
                    -1 -> null
                    // Any value other than -1 or 0 reads as true, so the 1 written for true comes
                    // back as true.
                    0 -> false
                    else -> true
                }
            )

        override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
