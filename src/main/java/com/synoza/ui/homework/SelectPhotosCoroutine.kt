package com.synoza.ui.homework

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Copies the picked images into files off the main thread and attaches the ones that succeeded.
suspend fun selectPhotos(uris: List<Uri>, fragment: HomeworkEditFragment) {
	// Only free slots are filled; with 5 allowed and 3 attached, just the first 2 URIs are copied.
	val availableSlots = fragment.maxPhotos - fragment.photos.size
	val filesToProcess = uris.take(availableSlots)

	val files = filesToProcess.map { uri ->
		withContext(Dispatchers.IO) {
			try {
				HomeworkEditFragment.Companion.copyUriToFile(fragment, uri).also {
					HomeworkEditFragment.Companion.addFile(fragment, it)
				}
			} catch (e: Exception) {
				null
			}
		}
	}

	fragment.prepareUpload()
	files.forEach { file ->
		file?.let {
			fragment.addAttachment(HomeworkEditFragment.EditableAttachment(it, null))
		}
	}
	fragment.finishUpload()
}
