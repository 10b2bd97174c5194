package validation

import android.content.Context
import android.util.Patterns
import com.diya.pochatok.R

/** Refuses an empty field and text that is not an e-mail address. */
class EmailRule(trim: Boolean) : ValidationRule(trim) {

    override fun validate(context: Context, text: String): String? = when {
        text.isEmpty() -> context.getString(R.string.validation_required)
        !Patterns.EMAIL_ADDRESS.matcher(text).matches() -> context.getString(R.string.validation_email)
        else -> null
    }
}
