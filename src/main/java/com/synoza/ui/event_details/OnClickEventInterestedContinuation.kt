package com.synoza.ui.event_details

import androidx.core.view.isVisible
import androidx.lifecycle.g0_2
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.responses.EventInterestedResponse
import com.synoza.api.runRetrofit
import com.synoza.models.Event
import g6.e_2

private suspend fun EventDetailsScreen.onClickEventInterested(event: Event) {
    binding.progressBackground.isVisible = true
    binding.interestedButton.isEnabled = false

    try {
        val response = executeApiRequestNCatchErrors<EventInterestedResponse> {
            runRetrofit {
                api().markEventInterested(event.eventId)
            }
        }

        g0_2.a(this) {
            binding.progressBackground.isVisible = false
            binding.interestedButton.isEnabled = true
            setInterested(event.interested)

            // Checked before the flip below, so the snackbar appears only when switching to
            // interested.
            if (!event.interested)
                showSnackbar(getString(R.string.event_registered_info), false)

            event.interested = !event.interested

            data?.let {
                beginContentTransition()
                if (event.interested) {
                    // The copy shows the adjusted count (10 becomes 11), while event keeps its
                    // original registeredPersons.
                    bindEvent(event.copy(registeredPersons = event.registeredPersons + 1))
                } else {
                    bindEvent(event.copy(registeredPersons = event.registeredPersons - 1))
                }
            }
            resultHandler?.let { e_2.b(it, response.message) }
        }
    } catch (e: ApiException) {
        // The retry lambda reruns the whole request with the same event.
        catchMethod(e) {
            onClickEventInterested(event)
        }
    }
}
