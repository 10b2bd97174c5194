/*
 * Holds an activity's result code and optional Intent as a Parcelable, so a result can be written
 * into a Parcel and rebuilt from it. writeToParcel and CREATOR must use the same layout: the code,
 * then a presence flag, then the Intent only when the flag is set.
 */
package app.result

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * A object that encapsulates the `resultCode` and the `data` field of a [Activity]'s result.
 */
@SuppressLint("BanParcelableUsage")
class ActivityResult(
    /**
     *  Result data.
     */
    val data: Intent?,
    /**
     *  Result status, such as [android.app.Activity.RESULT_OK] or [android.app.Activity.RESULT_CANCELED].
     */
    val resultCode: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun toString(): String {
        // Known codes print by name, with -1 giving RESULT_OK and 0 giving RESULT_CANCELED; any
        // other code prints as its number, so 5 gives "5".
        val resultCodeStr = when (resultCode) {
            Activity.RESULT_OK -> "RESULT_OK"
            Activity.RESULT_CANCELED -> "RESULT_CANCELED"
            else -> "$resultCode"
        }
        return "ActivityResult{resultCode=$resultCodeStr, data=$data}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // Writes 1 or 0 so the reader knows whether Intent bytes follow. Without the flag, a null
        // data field could not be told apart from a present one.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> =
            object : Parcelable.Creator<ActivityResult> {
                override fun createFromParcel(source: Parcel): ActivityResult {
                    val resultCode = source.readInt()
                    val hasData = source.readInt() != 0
                    // Reads the Intent only when the flag was 1, mirroring the write order, so a
                    // result written with null data comes back with null data.
                    val data = if (hasData) Intent.CREATOR.createFromParcel(source) else null
                    return ActivityResult(data, resultCode)
                }

                override fun newArray(size: Int): Array<ActivityResult?> = arrayOfNulls(size)
            }
    }
}
