/*
 * Keeps the edit-profile screen's user info and optional company together as one serializable Data
 * value, builds it by running LoadDataCoroutine in a coroutine scope, and passes file uploads to
 * the inherited uploadFile.
 */
package com.synoza.ui.edit_profile

import app.data.DataViewModel
import com.synoza.api.responses.PostFileResponse
import java.io.File
import com.synoza.api.responses.CompanyResponse
import com.synoza.models.UserInfo
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable

class EditProfileScreenViewModel : DataViewModel<EditProfileScreenViewModel.Data>(Data.serializer()) {

    @Serializable
    data class Data(var userInfo: UserInfo, val company: CompanyResponse?)

    init {
        refresh()
    }

    override suspend fun loadData(): Data = coroutineScope {
        // coroutineScope returns only after every child coroutine started by LoadDataCoroutine
        // finishes, and a failure in any child fails loadData.
        LoadDataCoroutine()(this)
    }

    /** Uploads [file] to the server's [resource] folder ("users" for a profile photo). */
    suspend fun postFile(file: File, resource: String): PostFileResponse = uploadFile(file, resource)
}
