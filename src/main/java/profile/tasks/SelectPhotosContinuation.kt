/*
 * Takes the first picked image, copies it to a file on the IO dispatcher, shows it as a circular
 * profile picture and uploads it. A copy that fails becomes null and is skipped rather than
 * aborting the flow, while an ApiException from the upload is passed to screen.handleError.
 */
package profile.tasks

import common.FragmentBindingUtils
import android.net.Uri
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.synoza.api.ApiException
import com.synoza.ui.edit_profile.EditProfileScreen
import com.synoza.ui.edit_profile.UploadPhotoCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File

class SelectPhotosContinuation(
    private val pickedUris: List<Uri>,
    private val screen: EditProfileScreen,
) {

    suspend fun invoke() {
        // Only the first URI is used; an empty list yields no files, so nothing is shown or
        // uploaded.
        val queue = pickedUris.take(1)
        val files = queue.map { uri ->
            val file = withContext(Dispatchers.IO) {
                PhotoFileContinuation(screen, uri).invoke()
            }
            file
        }

        try {
            TransitionManager.beginDelayedTransition(screen.binding.layoutContent, AutoTransition().apply { duration = 200 })

            for (file in files) {
                if (file != null) {
                    FragmentBindingUtils.imageRequests(screen)
                        .asDrawable()
                        .load(file)
                        .circleCrop()
                        .into(screen.binding.imageProfile)

                    // coroutineScope returns only after every child launched in the given scope
                    // completes, so an ApiException from one of them reaches the catch below.
                    coroutineScope {
                        UploadPhotoCoroutine(screen.viewModel, file).invoke(this)
                    }
                }
            }
        } catch (e: ApiException) {
            screen.handleError(e)
            e.printStackTrace()
        }
    }

    private class PhotoFileContinuation(
        private val screen: EditProfileScreen,
        private val uri: Uri,
    ) {

        suspend fun invoke(): File? {
            // Any exception from copying or storing returns null instead of failing the whole
            // selection.
            return try {
                val file = screen.copyUriToFile(uri)
                screen.storeFile(file)
                file
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
