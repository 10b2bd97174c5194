package com.synoza.ui.homework

import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.UploadApiFile
import com.synoza.models.learn.homeworks.HomeworkPatch

suspend fun HomeworkTodoScreenViewModel.sendTodoHomework(
    attachments: List<HomeworkEditFragment.EditableAttachment>,
    exerciseAttachment: HomeworkEditFragment.EditableAttachment?,
    description: String,
    comment: String
) {
    val action = HomeworkTodoScreenViewModel.Action.SEND_HOMEWORK_TODO

    clearError(action)

    val finishAction = loadingStart(action)

    try {
        val uploadedFiles = attachments
            .mapNotNull { attachment ->
                when {
                    // This is checked before url, so an attachment that has both is uploaded
                    // rather than reused by its URL.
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

        // Gives null audio when no exercise attachment is passed or when it has neither a file nor
        // a URL.
        val uploadedExerciseAttachment = exerciseAttachment?.let { file ->
            when {
                file.file != null -> {
                    uploadFile(file.file, "exercises")
                        .let { file -> UploadApiFile(file.originalname, file.path) }
                }
                file.url != null -> UploadApiFile(file.url.name, file.url.url)
                else -> null
            }
        }

        val patch = HomeworkPatch(
            text = description,
            photos = uploadedFiles,
            audio = uploadedExerciseAttachment,
            codeToApprove = comment
        )

        runRetrofit {
            repository.patchTodoHomework(homeworkTodoId = homeworkId, data = patch, returnObject = true)
        }

        finishAction()

        // Unit on events signals that the patch was accepted, and a failed upload or request never
        // reaches this line.
        events.emit(Unit)
    } catch (e: ApiException) {
        finishAction()
        emitException(action, e)
    }
}
