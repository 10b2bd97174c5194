package extensions

import android.content.Context
import android.util.TypedValue

/** This size in sp as pixels of [context]'s display, with the user's font scale: 2 sp at scaled density 3 is 6 px. */
fun Float.sp2Px(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, context.resources.displayMetrics)
