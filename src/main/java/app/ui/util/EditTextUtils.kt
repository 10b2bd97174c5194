package app.ui.util

import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText

object EditTextUtils {

    fun TextInputEditText.setOnImeAction(onImeAction: () -> Unit) {
        setOnEditorActionListener(ImeActionListener(onImeAction))
    }

    /**
     * Strips leading and trailing whitespace. An empty or blank field gives "".
     */
    fun EditText.getTrimmedText() = text.toString().trim()
}
