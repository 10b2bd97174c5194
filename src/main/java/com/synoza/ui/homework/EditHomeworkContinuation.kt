/*
 * Uploads new attachment files, keeps URL-only attachments as they are, and sends everything as
 * one HomeworkPatch for homeworkId. Loading starts before the try, and the callback it returns
 * runs on both exits: success then emits Unit on events, while an ApiException is reported under
 * EDIT_HOMEWORK.
 */
package com.synoza.ui.homework

import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.UploadApiFile
import com.synoza.models.learn.homeworks.HomeworkPatch

suspend fun HomeworkScreenViewModel.editHomework(
    initAttachments: List<HomeworkEditFragment.EditableAttachment>,
    exerciseUrl: HomeworkEditFragment.EditableAttachment?,
    description: String,
    comment: String
) {
    val action = HomeworkScreenViewModel.Action.EDIT_HOMEWORK

    clearError(action)

    val finishAction = loadingStart(action)

    try {
        val uploadedFiles = initAttachments
            .mapNotNull { attachment ->
                when {
                    // A local file wins over a URL, and files upload one at a time in list order.
                    // Attachments with neither are dropped, so three attachments with one empty
                    // give two photos.
                    attachment.file != null -> {
                        uploadFile(attachment.file, "exercises")
                            .let { file -> UploadApiFile(file.originalname, file.path) }
                    }
                    attachment.url != null -> {
                        UploadApiFile(
                            name = attachment.url.name,
                            path = attachment.url.url
                        )
                    }
                    else -> null
                }
            }

        // A null exerciseUrl, or one with neither a file nor a URL, leaves audio null.
        val uploadedExerciseUrl = exerciseUrl?.let { file ->
            when {
                file.file != null -> {
                    uploadFile(file.file, "exercises")
                        .let { file -> UploadApiFile(file.originalname, file.path) }
                }
                file.url != null -> {
                    UploadApiFile(
                        name = file.url.name,
                        path = file.url.url
                    )
                }
                else -> null
            }
        }

        val patch = HomeworkPatch(
            text = description,
            photos = uploadedFiles,
            audio = uploadedExerciseUrl,
            codeToApprove = comment
        )

        // An ApiException from this call or from any upload above goes to the catch, so no success
        // event is emitted.
        runRetrofit {
            repository.updateHomework(homeworkId = homeworkId, data = patch, returnObject = true)
        }

        finishAction()

        events.emit(Unit)
    } catch (e: ApiException) {
        finishAction()
        emitException(action, e)
    }
}
