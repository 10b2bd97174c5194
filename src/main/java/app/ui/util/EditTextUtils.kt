/*
 * Thin helpers that attach an IME action callback to a text field and read a field's text without
 * surrounding whitespace.
 */
package app.ui.util

import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText

object EditTextUtils {

    fun setOnImeAction(editText: TextInputEditText, onImeAction: () -> Unit) {
        editText.setOnEditorActionListener(ImeActionListener(onImeAction))
    }

    /**
     * Text made only of whitespace yields "".
     */
    fun getTrimmedText(editText: EditText) = editText.text.toString().trim()
}
