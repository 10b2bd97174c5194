/*
 * Runs four repository requests concurrently inside one coroutine scope and packs their results
 * into a MySpaceScreenViewModel.Data.
 */
package com.synoza.ui.my_space

import app.data.ActionViewModel
import com.synoza.api.runRetrofit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun loadDataSuspendFunction(): MySpaceScreenViewModel.Data =
    coroutineScope {
        // Each async starts at once, so the requests overlap; if any child throws, coroutineScope
        // cancels the rest and rethrows.
        val trainingsCounts = async {
            runRetrofit {
                ActionViewModel.getRepository().getTrainingsCounts()
            }
        }
        val trainings = async {
            runRetrofit {
                ActionViewModel.getRepository().getTrainingsWords(0, 1)
            }
        }
        val branches = async {
            runRetrofit {
                ActionViewModel.getRepository().getBranchesTree()
            }
        }
        val counts = async {
            runRetrofit {
                ActionViewModel.getRepository().getCounts()
            }
        }
        // Awaits in constructor argument order; the function returns only after all four have
        // completed.
        MySpaceScreenViewModel.Data(
            trainingsCounts.await(),
            trainings.await(),
            branches.await(),
            counts.await()
        )
    }
