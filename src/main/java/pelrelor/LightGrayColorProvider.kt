/*
 * Supplies one fixed color, parsed from a hex string on each call.
 */
package pelrelor

import android.graphics.Color

internal object LightGrayColorProvider : (() -> Int) {
    override fun invoke(): Int = Color.parseColor("#DCDCDC")
}
