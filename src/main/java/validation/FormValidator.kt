package validation

import android.content.Context
import android.widget.EditText

/**
 * Checks a form's fields against their rules. A refused field shows the message of its first
 * refusing rule as its error; a field that passes has its error cleared.
 */
class FormValidator(private val context: Context) {

    private val fieldRules = LinkedHashMap<EditText, MutableList<ValidationRule>>()

    /** Rules are checked in the order they were added. */
    fun addRules(editText: EditText, vararg rules: ValidationRule) {
        fieldRules.getOrPut(editText) { mutableListOf() }.addAll(rules)
    }

    /** Checks every field, so all refused fields show their errors; the first one gets focus. */
    fun isValid(): Boolean {
        var firstRefused: EditText? = null
        for ((editText, rules) in fieldRules) {
            val message = rules.firstNotNullOfOrNull { it.check(context, editText) }
            if (message != null && firstRefused == null) {
                firstRefused = editText
                editText.requestFocus()
            }
            editText.error = message
        }
        return firstRefused == null
    }
}
