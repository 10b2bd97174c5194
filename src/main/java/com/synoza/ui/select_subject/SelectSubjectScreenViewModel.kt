package com.synoza.ui.select_subject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.DataViewModel
import app.util2.EventStateFlow
import com.synoza.api.responses.CompanyResponse
import com.synoza.api.responses.TokenResponse
import kotlinx.coroutines.coroutineScope

/**
 * Loads the company with its subjects for the subject choice, and changes the user's subject:
 * the token the server then answers with comes out of tokenEvents.
 */
class SelectSubjectScreenViewModel : DataViewModel<SelectSubjectScreenViewModel.Data>() {

    data class Data(val companyResponse: CompanyResponse)

    enum class Action { CHANGE_SUBJECT_AND_GROUP }

    /** The company's main colour from the last load; null when it has none. */
    val mainColor = MutableLiveData<String?>()

    val messages: LiveData<String> = MutableLiveData()

    val tokenEvents = EventStateFlow<TokenResponse>()

    init {
        load()
    }

    override suspend fun loadData(): Data = coroutineScope {
        loadDataCoroutine(this@SelectSubjectScreenViewModel)
    }
}
