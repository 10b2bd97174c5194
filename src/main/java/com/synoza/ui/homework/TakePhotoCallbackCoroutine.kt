/*
 * Saves a captured photo off the main thread, then clears any recording and adds the photo as an
 * attachment; if the save fails, it returns silently.
 */
package com.synoza.ui.homework

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TakePhotoCallbackCoroutine(
    private val fragment: HomeworkEditFragment,
    private val file: File
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                fragment.savePhoto(file)
            }
        } catch (ex: Exception) {
            return
        }
        try {
            fragment.resetRecording()
            fragment.addAttachment(com.synoza.ui.homework.HomeworkEditFragment.EditableAttachment(file, null))
            fragment.refreshState()
        } catch (ex: Exception) {
        }
    }
}
