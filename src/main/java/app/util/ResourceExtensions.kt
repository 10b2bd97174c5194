package app.util

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/**
 * The dimension as whole pixels, rounded as layouts round it. Throws IllegalStateException when
 * the fragment is not attached to a context.
 */
fun dimenPx(@DimenRes dimenId: Int, fragment: Fragment): Int =
    fragment.requireContext().resources.getDimensionPixelSize(dimenId)

/** The dimension in pixels, unrounded. */
fun dimen(@DimenRes dimenId: Int, fragment: Fragment): Float =
    fragment.requireContext().resources.getDimension(dimenId)
