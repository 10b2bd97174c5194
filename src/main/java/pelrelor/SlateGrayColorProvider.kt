/*
 * Returns a constant color, parsed from its hex string each time it is invoked.
 */
package pelrelor

import android.graphics.Color

internal object SlateGrayColorProvider : (() -> Int) {
    override fun invoke(): Int = Color.parseColor("#7A8B97")
}
