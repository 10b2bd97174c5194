/*
 * Holds a training session's word and phrase totals, trained counts and duration. It can travel as
 * a Parcel, written by hand, or through kotlinx serialization.
 */
package com.synoza.ui.training

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TrainingCounters(
    val wordsCount: Int,
    val phrasesCount: Int,
    val wordsTrainedCount: Int,
    val phrasesTrainedCount: Int,
    val duration: Long,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The fields are written in constructor order, and createFromParcel reads them back in
        // that same order, so both sides must change together.
        out.writeInt(this.wordsCount)
        out.writeInt(this.phrasesCount)
        out.writeInt(this.wordsTrainedCount)
        out.writeInt(this.phrasesTrainedCount)
        out.writeLong(this.duration)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<TrainingCounters> {
                override fun createFromParcel(parcel: Parcel): TrainingCounters {
                    return TrainingCounters(
                        wordsCount = parcel.readInt(),
                        phrasesCount = parcel.readInt(),
                        wordsTrainedCount = parcel.readInt(),
                        phrasesTrainedCount = parcel.readInt(),
                        duration = parcel.readLong(),
                    )
                }

                // Returns an array of nulls of the given size, for Parcel to fill.
                override fun newArray(size: Int): Array<TrainingCounters?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
