package validation

import android.content.Context
import com.diya.pochatok.R

/** Rules shared by several forms. */
class ValidationRules {

    companion object {
        const val PASSWORD_MIN_LENGTH = 6

        /** A password is given and has at least PASSWORD_MIN_LENGTH characters. */
        fun passwordRule(): ValidationRule = object : ValidationRule(true) {
            override fun validate(context: Context, text: String): String? = when {
                text.isEmpty() -> context.getString(R.string.validation_required)
                text.length < PASSWORD_MIN_LENGTH ->
                    context.getString(R.string.validation_password_length, PASSWORD_MIN_LENGTH)
                else -> null
            }
        }
    }
}
