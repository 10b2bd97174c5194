/*
 * Loads the home tab's data by requesting a fixed set of start-info sections from the repository
 * and copying them into a HomeViewModel.Data. The outer class starts the fetch with async in the
 * caller's scope, StartInfoFetcher routes the request through runRetrofit, and the innermost class
 * makes the repository call with the section names.
 */
package com.synoza.ui.main.tabs.home

import app.data.ActionViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.StartInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class HomeLoadDataCoroutine {

    suspend fun invoke(coroutineScope: CoroutineScope): HomeViewModel.Data {
        // Awaiting straight after async means the caller suspends until the request finishes, so
        // nothing else runs alongside it here.
        val startInfo = coroutineScope.async { StartInfoFetcher().invoke() }.await()
        // The result starts with no level selected and no selected-level branches;
        // SelectLevelCoroutine fills these in later.
        return HomeViewModel.Data(
            levels = startInfo.levels.levels,
            counts = startInfo.counts,
            branches = startInfo.branchesTree,
            missions = startInfo.missionsTree,
            leaders = startInfo.leaders,
            news = startInfo.news,
            userInfo = startInfo.userInfo,
            events = startInfo.events,
            company = startInfo.company.company,
            selectedLevel = null,
            selectedLevelBranches = listOf()
        )
    }

    class StartInfoFetcher {
        suspend fun invoke(): StartInfo {
            return runRetrofit { StartInfoRequestCoroutine().invoke() }
        }

        class StartInfoRequestCoroutine {
            suspend fun invoke(): StartInfo {
                // Sections of the start info requested from the server
                return ActionViewModel.getRepository().getStartInfo(
                    arrayOf(
                        "company",
                        "counts",
                        "branchesTree",
                        "events",
                        "levels",
                        "userInfo",
                        "news",
                        "leaders",
                        "missionsTree"
                    )
                )
            }
        }
    }
}
