/*
 * Sends an edit-user-info request from EditProfileScreen and stores the returned session. Then,
 * for each field the request sets, it updates the matching text view and shows a success message.
 * Next it merges the request's non-null fields into updatedInfo, stores the result on profileData,
 * redraws the views and returns to the user-info section. An ApiException skips all of these steps
 * and goes to handleError.
 */
package com.synoza.ui.edit_profile

import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.requests.UserInfoEditRequest
import com.synoza.api.runRetrofit
import com.synoza.databinding.ScreenEditProfileBinding
import com.synoza.models.UserInfo
import app.helpers.SessionManager

suspend fun EditProfileScreen.saveProfile(
    request: UserInfoEditRequest,
    updatedInfo: UserInfo,
    binding: ScreenEditProfileBinding
){
    try{
        val tokenResponse = runRequest {
            runRetrofit {
                apiService().editUserInfo(request)
            }
        }
        // The session is stored before any view changes, so a later failure cannot lose it.
        SessionManager.saveSession(tokenResponse)

        request.name?.let {
            binding.textName.text = it
            messageHost?.showMessage(getString(R.string.edit_profile_success_name))
        }
        request.email?.let {
            binding.textEmail.text = it
            messageHost?.showMessage(getString(R.string.edit_profile_success_email))
        }
        // The password is never shown; only a message confirms it.
        if (request.newPassword != null) {
            messageHost?.showMessage(getString(R.string.edit_profile_success_password))
        }
        request.phone?.let {
            // An empty phone means the value was cleared, so the hint is shown, and the success
            // message still appears.
            binding.textPhone.text = it.ifEmpty {
                getString(R.string.edit_hint_phone)
            }
            messageHost?.showMessage(getString(R.string.edit_profile_success_phone))
        }
        request.personalLink?.let {
            binding.textSocial.text = it.ifEmpty { getString(R.string.edit_hint_social) }
            messageHost?.showMessage(getString(R.string.edit_profile_success_social))
        }

        // A null request field means unchanged: with request.name = null the name stays
        // updatedInfo.name.
        profileData?.let {
            it.userInfo = updatedInfo.copy(
                name = request.name ?: updatedInfo.name,
                email = request.email ?: updatedInfo.email,
                phone = request.phone ?: updatedInfo.phone,
                personalLink = request.personalLink ?: updatedInfo.personalLink,
                aboutMe = request.aboutMe ?: updatedInfo.aboutMe
            )
        }
        updateViews()
        setSection(EditProfileScreen.Section.USER_INFO)


    } catch (e: ApiException){
        // Only ApiException is caught here; other exceptions go up to the caller.
        handleError(e)

    }
}
