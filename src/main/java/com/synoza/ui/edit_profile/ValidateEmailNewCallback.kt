/*
 * Checks a proposed new email against the email currently shown on screen. An exact text match
 * yields the "enter new email" error string, and any other input yields null. The first value of
 * the returned pair is true in both cases.
 */
package com.synoza.ui.edit_profile

import android.content.Context

import com.diya.pochatok.R

class ValidateEmailNewCallback(
    private val screen: EditProfileScreen,
) : (Context, String) -> Pair<Boolean, String?> {

    // The new e-mail must differ from the one currently shown
    override fun invoke(context: Context, s: String): Pair<Boolean, String?> {
        val error = when (s) {
            screen.binding.textEmail.text.toString() -> context.getString(R.string.validation_email_enter_new)
            else -> null
        }
        return Pair(true, error)
    }
}
