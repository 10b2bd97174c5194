/*
 * Refuses a field whose text, trimmed when asked, is empty, with the shared required-field
 * message.
 */
package validation

import android.content.Context
import com.diya.pochatok.R

/** Refuses an empty field. */
class RequiredRule(trim: Boolean) : ValidationRule(trim) {

    override fun validate(context: Context, text: String): String? =
        if (text.isEmpty()) context.getString(R.string.validation_required) else null
}
