package validation

import android.content.Context
import android.widget.EditText
import com.diya.pochatok.R

/** Refuses text that differs from [other]'s, as a repeated password must equal the first. */
class EditTextsRule(private val other: EditText) : ValidationRule(false) {

    override fun validate(context: Context, text: String): String? =
        if (text != other.text.toString()) context.getString(R.string.validation_edit_texts_mismatch) else null
}
