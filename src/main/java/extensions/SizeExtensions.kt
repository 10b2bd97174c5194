package extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/** This size in sp as pixels of [context]'s display, with the user's font scale: 2 sp at scaled density 3 is 6 px. */
fun Float.sp2Px(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, context.resources.displayMetrics)

/** The dimension [dimenId] in sp, without the user's font scale: 20sp gives 20 at any scale. */
@Suppress("DEPRECATION")
fun Fragment.getDimenSp(@DimenRes dimenId: Int): Float =
    resources.getDimension(dimenId) / resources.displayMetrics.scaledDensity
