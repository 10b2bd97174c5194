/*
 * Fetches the screen's deck and its branch through the view model's repository in two async jobs
 * of the caller's scope and returns both as Data.
 */
package com.synoza.ui.learn

import com.synoza.api.runRetrofit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadDataCoroutine(private val model: LearnScreenViewModel)
{

    suspend fun invoke(coroutineScope: CoroutineScope): LearnScreenViewModel.Data
    {

        // deck

        val dj = coroutineScope.async()
        {
            runRetrofit()
            { model.getRepository().getDeck(model.deckId) }
        }

        // branch

        val bj = coroutineScope.async()
        {
            runRetrofit()
            {

                val repository = model.getRepository()
                // The branch needs the deck's branchId, so this job waits for the deck job first.
                val deck  = dj.await()
                repository.getBranch(deck.branchId)

            }
        }

        // data

        val deck   = dj.await()
        val branch = bj.await()

        return LearnScreenViewModel.Data(deck, branch)

    }

}
