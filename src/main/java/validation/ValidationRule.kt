package validation

import android.content.Context
import android.widget.EditText

/**
 * One check of a field's text. With [trim], the text is checked without leading and trailing
 * whitespace, as the screens send it.
 */
abstract class ValidationRule(private val trim: Boolean) {

    /** The message to show on the field when its text is refused, or null when it passes. */
    fun check(context: Context, editText: EditText): String? {
        val text = editText.text.toString()
        return validate(context, if (trim) text.trim() else text)
    }

    protected abstract fun validate(context: Context, text: String): String?
}
