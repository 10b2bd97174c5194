/*
 * Uploads a new profile photo and saves it to the user's profile. The outer invoke launches a job
 * in the given scope. PostPhotoCoroutine first posts the file through the view model, then
 * SaveProfilePhotoCoroutine sends an edit request built from the upload response. That request
 * also takes fieldsToBePublic from the user info the view model has already loaded.
 */
package com.synoza.ui.edit_profile

import app.data.ActionViewModel
import com.synoza.api.requests.UserInfoEditRequest
import com.synoza.api.responses.PostFileResponse
import com.synoza.api.runRetrofit
import com.synoza.models.UploadApiFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Handles uploading a profile photo
 */
class UploadPhotoCoroutine(private val viewModel: EditProfileScreenViewModel, private val file: File) {

    /**
     * Returns the launched Job without suspending, so the caller can track or cancel the upload.
     */
    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch {
            PostPhotoCoroutine(viewModel, file)()
        }
    }

    /**
     * Posts the photo and updates the profile
     */
    class PostPhotoCoroutine(private val viewModel: EditProfileScreenViewModel, private val file: File) {
        suspend operator fun invoke(){
            // The upload runs before and outside the runRetrofit block below. Its response
            // supplies the photo's name and path for the save step.
            val response = viewModel.postFile(file, "users")
            runRetrofit {
                SaveProfilePhotoCoroutine(viewModel, response)()
            }
        }

        class SaveProfilePhotoCoroutine(
            private val viewModel: EditProfileScreenViewModel,
            private val response: PostFileResponse
        ) {
            suspend operator fun invoke(){
                // fieldsToBePublic is passed through from the loaded user info, and the !! throws
                // if dataFlow holds no user info yet.
                ActionViewModel.getRepository().editUserInfo(
                    UserInfoEditRequest(
                        photo = UploadApiFile(
                            name = response.originalname,
                            path = response.path),
                        fieldsToBePublic = viewModel.dataFlow.value?.userInfo?.fieldsToBePublic!!
                    )
                )
            }
        }
    }
}
