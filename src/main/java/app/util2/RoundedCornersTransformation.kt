/*
 * Glide transformation that rounds bitmap corners using a Material CornerSize. The radius is
 * resolved against bounds given by boundsProvider at transform time. The cache key, equals and
 * hashCode depend only on the corner size.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.RectF
import com.bumptech.glide.load.Key.CHARSET
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import java.security.MessageDigest
import kotlin.math.roundToInt

class RoundedCornersTransformation(
    private val radiusSource: CornerSize,
    private val boundsProvider: () -> RectF
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The class-name bytes come first, so this key differs from other transformations' keys.
        messageDigest.update(ID_BYTES)
        // The size is cut to an Int and then to one byte: an absolute 12.7 gives 12, and 300 wraps
        // to 44.
        val radiusByte =
            when (val r = radiusSource) {
                is RelativeCornerSize -> r.relativePercent.toInt().toByte()
                is AbsoluteCornerSize -> r.cornerSize.toInt().toByte()
                else -> return
            }
        messageDigest.update(radiusByte)
    }

    /**
     * The bounds are read on each call; an absolute size of 12.6 gives a 13 px radius after
     * roundToInt.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(
            pool,
            toTransform,
            radiusSource
                .getCornerSize(boundsProvider())
                .roundToInt()
        )

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation && radiusSource == other.radiusSource

    override fun hashCode(): Int =
        radiusSource
            .hashCode() *
            31 +
            "kd.g".hashCode()

    companion object {
        // Class name encoded with Glide's key charset.
        private val ID_BYTES = RoundedCornersTransformation::class.java.name.toByteArray(CHARSET)
    }
}
