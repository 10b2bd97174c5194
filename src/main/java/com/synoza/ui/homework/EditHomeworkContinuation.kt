package com.synoza.ui.homework

import app.data.startAction
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.UploadApiFile
import com.synoza.models.learn.homeworks.HomeworkPatch

private suspend fun HomeworkScreenViewModel.editHomework(
    initAttachments: List<HomeworkEditFragment.EditableAttachment>,
    exerciseUrl: HomeworkEditFragment.EditableAttachment?,
    description: String,
    comment: String
) {
    val action = HomeworkScreenViewModel.Action.EDIT_HOMEWORK

    // Drops any error left from an earlier attempt of this action before it runs again.
    clearError(action)

    val finishAction = startAction(action)

    try {
        // Files upload one at a time in list order. A local file wins over a URL, and an
        // attachment with neither is dropped.
        val uploadedFiles = initAttachments
            .mapNotNull { attachment ->
                when {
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

        // Null when no exercise attachment was given or when it has neither a file nor a URL.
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
            description = description,
            exercises = uploadedFiles,
            exerciseUrl = uploadedExerciseUrl,
            comment = comment
        )

        // An ApiException from any upload or from this call skips the success event and goes to
        // the catch below.
        runRetrofit {
            repository.updateHomework(id = homeworkId, homeworkPatch = patch, includeJwt = true)
        }

        // Ends the action before the event is emitted, so observers see it as done.
        finishAction()

        events.emit(Unit)
    } catch (e: ApiException) {
        finishAction()
        emitException(action, e)
    }
}
