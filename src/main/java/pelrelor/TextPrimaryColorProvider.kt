/*
 * Looks up colorTextPrimary through ContextCompat with the stored context on every call.
 */
package pelrelor

import android.content.Context
import androidx.core.content.ContextCompat
import com.diya.pochatok.R

class TextPrimaryColorProvider(
    private val context: Context,
) : (() -> Int) {
    override fun invoke(): Int = ContextCompat.getColor(context, R.color.colorTextPrimary)
}
