/*
 * Loads the data for the personal-space screen. The training counts, a list of trainings, the
 * branch tree and the general counts are fetched and combined into one serializable Data value for
 * the base view model.
 */
package com.synoza.ui.my_space

import app.data.DataViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.Counts
import com.synoza.models.branchesTree.Branch
import com.synoza.models.trainings.Training
import com.synoza.models.trainings.TrainingsCounts
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable

class MySpaceScreenViewModel : DataViewModel<MySpaceScreenViewModel.Data>(Data.serializer()) {

    @Serializable
    data class Data(

            val trainingsCounts: TrainingsCounts,
            val trainings: List<Training>,
            val branches: List<Branch>,
            val counts: Counts
    )

    init {
        /**
         * Loading starts as soon as the view model is created.
         */
        load()
    }

    /**
     * The four requests run concurrently inside coroutineScope. Data is built only after all of
     * them complete. If one request throws, the scope cancels the others and the exception
     * propagates.
     */
    override suspend fun loadData() = coroutineScope {
        with(repository) {
            val trainingsCounts = async { runRetrofit { getTrainingsCounts() } }
            val trainings = async { runRetrofit { getTrainingsWords(0, 1) } }
            val branches = async { runRetrofit { getBranchesTree() } }
            val counts = async { runRetrofit { getCounts() } }
            Data(
                    trainingsCounts = trainingsCounts.await(),
                    trainings = trainings.await(),
                    branches = branches.await(),
                    counts = counts.await()
            )
        }
    }

}
