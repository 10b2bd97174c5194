/*
 * Submits an answer to the current exercise. It uploads local attachment files, reuses already
 * uploaded ones by URL, builds the answer text and patch data, and sends them through the
 * repository. On success it posts a confirmation event and stores the response in a copy of the
 * given Data. Loading and error state are keyed by the SEND_ANSWER action, and an ApiException
 * hides the loader and is passed to the view model.
 */
package com.synoza.ui.learn.tabs.exercises

import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.api.runRetrofit
import com.synoza.models.UploadApiFile
import com.synoza.models.learn.exercises.BaseExercisePatchData
import com.synoza.ui.homework.HomeworkEditFragment
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel.Data
import app.helpers.ResourceIdEvent

/**
 * answerBuilder is appended to in place, so the caller's builder ends up holding the attachment
 * paths or URLs followed by the answer.
 */
class SendAnswerExerciseCoroutine(
    private val viewModel: TabExercisesViewModel,
    private val items: List<HomeworkEditFragment.EditableAttachment>,
    private val lastItem: HomeworkEditFragment.EditableAttachment?,
    private val answerBuilder: StringBuilder,
    private val answer: String,
    private val comment: String,
    private val data: Data
) {

    suspend operator fun invoke() {
        val tag = TabExercisesViewModel.Action.SEND_ANSWER
        // Any earlier error for this action is cleared before loading starts, so a retry does not
        // keep showing it.
        viewModel.clearError(tag)
        // The returned function hides the loader; it is called on both the success path and the
        // ApiException path.
        val hide = viewModel.loadingStart(tag)
        try {
            val files = mutableListOf<UploadApiFile>()
            // New local files are uploaded; already uploaded ones are reused by URL.
            for (item in items) {
                val file = item.file
                // An item with a local file is uploaded, and the server's name and path become its
                // entry. An item with neither a file nor a URL is skipped.
                if (file != null) {
                    val response = viewModel.uploadFile(file, "exercises")
                    files.add(UploadApiFile(response.originalname, response.path))
                    answerBuilder.append(file.path)
                } else {
                    val fileUrl = item.url
                    if (fileUrl != null) {
                        files.add(UploadApiFile(fileUrl.name, fileUrl.url))
                        answerBuilder.append(fileUrl.url)
                    }
                }
            }
            // The last item becomes the single attachment field instead of joining files. It is
            // null when lastItem is null or has neither a file nor a URL.
            val attachmentFile = lastItem?.let lit@{
                val file = lastItem.file
                if (file == null) {
                    val fileUrl = lastItem.url ?: return@lit null
                    answerBuilder.append(fileUrl.url)
                    return@lit UploadApiFile(fileUrl.name, fileUrl.url)
                }
                val response = viewModel.uploadFile(file, "exercises")
                answerBuilder.append(file.path)
                UploadApiFile(response.originalname, response.path)
            }
            // Paths, URLs and answer are joined with no separator: for example, attachment "a.jpg"
            // and answer "42" append "a.jpg42".
            val text = answerBuilder.append(answer).toString()
            val patchData = BaseExercisePatchData(text, answer, attachmentFile, files, comment)
            val response = runRetrofit {
                // exerciseId must be set here.
                viewModel.repository.updateExercise(viewModel.exerciseId.value!!, viewModel.deckId, ResourceSendRequest(true, false, 1, patchData))
            }
            viewModel.events.send(ResourceIdEvent.ResourceIdCorrectEvent(R.string.exercises_snack_homework_sent))
            hide()
            // Only exerciseResponse is replaced; the other fields of data are kept.
            viewModel.update(data.copy(exerciseResponse = response))
        } catch (e: ApiException) {
            hide()
            viewModel.emitException(tag, e)
        }
    }
}
