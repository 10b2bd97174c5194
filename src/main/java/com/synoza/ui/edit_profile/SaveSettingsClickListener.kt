/*
 * Turns the three hide checkboxes into public flags and builds a UserInfoEditRequest that carries
 * only fieldsToBePublic. It then starts the save on the activity's lifecycle scope and navigates
 * back at once.
 */
package com.synoza.ui.edit_profile

import android.view.View
import com.synoza.api.requests.UserInfoEditRequest
import com.synoza.databinding.ScreenPrivacySettingsBinding
import com.synoza.models.FieldsToBePublic
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import profile.tasks.SavePrivacyContinuation

class  SaveSettingsClickListener(
    private val binding: ScreenPrivacySettingsBinding,
    private val screen:PrivacySettingsScreen
): View.OnClickListener{
    override fun onClick(v: View?) {
        val phonePublic = !binding.checkBoxHidePhone.isChecked
        val emailPublic = !binding.checkBoxHideEmail.isChecked
        val socialPublic = !binding.checkBoxHideSocial.isChecked
        val ftbp: FieldsToBePublic = FieldsToBePublic(
            email = emailPublic,
            phone = phonePublic,
            personalLink = socialPublic
        )
        val request = UserInfoEditRequest(
            fieldsToBePublic = ftbp
        )
        // The activity's scope outlives this screen, so navigating back on the next line does not
        // cancel the save.
        screen.requireActivity().lifecycleScope.launch { SavePrivacyContinuation(screen, request).invoke() }
        screen.navigateBack()
    }
}
