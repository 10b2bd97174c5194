/*
 * Supplies one fixed color, parsed from an eight-digit hex string on each call.
 */
package pelrelor

import android.graphics.Color

internal object TranslucentGrayColorProvider : (() -> Int) {
    override fun invoke(): Int = Color.parseColor("#33DCDCDC")
}
