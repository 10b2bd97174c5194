/*
 * Fetches the events awaiting a review in a child coroutine, suspends until that finishes, then
 * posts the result to the home model's reviewsMutable.
 */
package app.ui.home

import app.data.ActionViewModel
import com.synoza.api.runRetrofit
import com.synoza.ui.main.tabs.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.obtainReviews(model: HomeViewModel) {
    val eventsDef = async {
        runRetrofit {
            ActionViewModel.getRepository().getEventsToProvideReview()
        }
    }
    val events = eventsDef.await()
    model.reviewsMutable.postValue(events)
}
