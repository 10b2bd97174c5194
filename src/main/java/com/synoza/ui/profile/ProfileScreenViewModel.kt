/*
 * Loads company, user info and counts through DataViewModel on construction and saves user info to
 * preferences on every update.
 */
package com.synoza.ui.profile

import com.synoza.api.responses.CompanyResponse
import com.synoza.models.Counts
import com.synoza.models.UserInfo
import app.helpers.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable
import app.data.DataViewModel

class ProfileScreenViewModel : DataViewModel<ProfileScreenViewModel.Data>(Data.serializer()) {

    init{
        load()
    }
    /**
     * Delegates to the overload that takes this view model, inside coroutineScope, which waits for
     * any child coroutines before returning Data.
     */
    override suspend fun loadData(): Data = coroutineScope{loadData(this@ProfileScreenViewModel)}

    @Serializable
    data class Data(
        val companyResponse: CompanyResponse,
        val userInfo: UserInfo,
        val counts: Counts,
    )
    override suspend fun update(data: Data) {
        super.update(data)
        AppPreferences.userInfoPref.setValue(data.userInfo)
    }
}
