/*
 * Passes a multipart file upload to the view model's repository and returns its result unchanged.
 */
package app.data

import okhttp3.MultipartBody

class UploadFileTask(
    private val viewModel: DataViewModel<Any>,
    private val filePath: String,
    private val part: MultipartBody.Part
) {

    suspend fun run(): Any? {
        return viewModel.repository.uploadResource(filePath, part)
    }

}
