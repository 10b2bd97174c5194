/*
 * Toggles an event's interested state through the repository, run as a screen coroutine by the
 * continuation class. The overlay and disabled button block repeat taps until the call ends either
 * way. On success, UI work waits for the started state, the local flag flips and the shown count
 * moves by one. On ApiException the controls are restored before the error handler runs.
 */
package com.synoza.ui.event_details

import androidx.core.view.isVisible
import androidx.lifecycle.whenStarted
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.responses.EventInterestedResponse
import com.synoza.api.runRetrofit
import com.synoza.models.Event
import app.ui.util.FragmentUtils.showSnackbar
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope

private suspend fun EventDetailsScreen.onClickEventInterested(event: Event) {
    binding.progressBackground.isVisible = true
    binding.buttonInterested.isEnabled = false

    try {
        val response: EventInterestedResponse =
            runRetrofit {
                viewModel.repository.markEventInterested(event.id)
            }


        whenStarted {
            binding.progressBackground.isVisible = false
            binding.buttonInterested.isEnabled = true
            // setInterested receives the flag as it was before the toggle below.
            setInterested(event.interested)

            // The snackbar appears only when registering, that is, when the flag was still false.
            if (!event.interested)
                showSnackbar(R.string.event_registered_info, Snackbar.LENGTH_LONG)

            event.interested = !event.interested

            data?.let {
                beginContentTransition()
                // The count follows the new flag: 10 persons shows as 11 after registering and 9
                // after cancelling. Only the copy is bound, so event keeps its own count.
                if (event.interested) {
                    bindEvent(event.copy(registeredPersons = event.registeredPersons + 1))
                } else {
                    bindEvent(event.copy(registeredPersons = event.registeredPersons - 1))
                }
            }
            alertBuilder?.show(response.message)
        }
    } catch (e: ApiException) {
        binding.progressBackground.isVisible = false
        binding.buttonInterested.isEnabled = true
        // The block handed to handleError collects this same event again.
        handleError(e, useSnackbar = false) {
            EventDetailsScreen.collectEvent(event, this)
        }
    }
}

/** A tap on register or cancel: the interest is toggled on the server, as a coroutine of the screen. */
class OnClickEventInterestedContinuation(
    private val event: Event,
    private val screen: EventDetailsScreen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = screen.onClickEventInterested(event)
}
