package com.synoza.ui.main.tabs.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.DataViewModel
import app.helpers.AppPreferences
import app.ui.home.obtainReviews
import com.synoza.models.Company
import com.synoza.models.Counts
import com.synoza.models.Event
import com.synoza.models.Leader
import com.synoza.models.Level
import com.synoza.models.News
import com.synoza.models.ReviewToProvide
import com.synoza.models.UserInfo
import com.synoza.models.branchesTree.Branch
import com.synoza.models.missionsTree.Mission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The home tab's data: the start info of the user's subject, and the level chosen on the
 * dashboard with its branches. A level is chosen as soon as levels arrive without one: the one
 * chosen before, else the last open level.
 */
class HomeViewModel : DataViewModel<HomeViewModel.Data>() {

    data class Data(
        val levels: List<Level>,
        val counts: Counts,
        val branches: List<Branch>,
        val missions: List<Mission>,
        val leaders: List<Leader>?,
        val news: List<News>,
        val userInfo: UserInfo,
        val events: List<Event>,
        val company: Company,
        val selectedLevel: Level?,
        val selectedLevelBranches: List<Branch>,
    )

    /** The chosen level's id, kept across reloads. */
    val selectedLevelId = MutableStateFlow<Int?>(null)

    /** The events the user is asked to review. */
    val reviewsMutable = MutableLiveData<List<ReviewToProvide>>()

    /** The subject's ranking as last loaded, which the dashboard's rank observes. */
    val reviews = MutableLiveData<List<Leader>?>()

    init {
        load()
        viewModelScope.launch {
            dataFlow.filterNotNull().collect { data ->
                if (data.selectedLevel == null && data.levels.isNotEmpty()) {
                    val level = data.levels.firstOrNull { it.id == selectedLevelId.value }
                        ?: data.levels.lastOrNull { it.open } ?: data.levels.first()
                    SelectLevelCoroutine(data, this@HomeViewModel, null, level).invoke()
                }
            }
        }
    }

    override suspend fun loadData(): Data = coroutineScope {
        HomeLoadDataCoroutine().invoke(this).also {
            // The main screen reads the subject's settings from the stored user info.
            AppPreferences.userInfoPref.setValue(it.userInfo)
            reviews.postValue(it.leaders)
        }
    }

    fun selectLevel(level: Level) {
        val data = dataFlow.value ?: return
        viewModelScope.launch { SelectLevelCoroutine(data, this@HomeViewModel, data.selectedLevel, level).invoke() }
    }

    suspend fun CoroutineScope.loadReviews() = obtainReviews(this@HomeViewModel)
}
