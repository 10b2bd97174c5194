/*
 * Loads the missions tab data. The missions tree is requested from the repository through
 * runRetrofit inside an async in the caller's scope. The caller awaits it at once and wraps the
 * list in MissionsTabViewModel.Data.
 */
package com.synoza.ui.main.tabs.missions

import app.data.ActionViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.missionsTree.Mission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class MissionsLoadDataCoroutine {

    suspend fun invoke(coroutineScope: CoroutineScope): MissionsTabViewModel.Data {
        // Awaited immediately, so the fetch completes before Data is built.
        val missions = coroutineScope.async { MissionsFetcher().invoke() }.await()
        return MissionsTabViewModel.Data(missions)
    }

    class MissionsFetcher {

        suspend fun invoke(): List<Mission> {
            return runRetrofit { MissionsRequestCoroutine().invoke() }
        }

        class MissionsRequestCoroutine {
            suspend fun invoke(): List<Mission> {
                return ActionViewModel.getRepository().getMissionsTree()
            }
        }
    }
}
