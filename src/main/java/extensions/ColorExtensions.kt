package extensions

import androidx.core.graphics.ColorUtils

/** This ARGB color with its alpha replaced by [alpha] (0..255); for example alpha 51 turns #FF2196F3 into #332196F3. */
fun Int.withAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)
