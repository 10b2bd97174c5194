package com.synoza.ui.edit_profile

import app.data.DataViewModel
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

    /**
     * coroutineScope ties any child work to this call, so a failure or cancellation in one part
     * ends the whole load.
     */
    override suspend fun loadData(): Data = coroutineScope {
        LoadDataCoroutine()(this)
    }
}
