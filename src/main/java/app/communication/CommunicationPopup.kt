/*
 * Shows a popup of events loaded by DeckHelpViewModel, with a close button and a request button
 * that opens a deep link. Loaded data flows in through collectDataViewModel, while action results
 * flow through collectActionViewModel on CommunicationViewModel. One-shot events from that view
 * model put their response message into the host fragment's alert. Load errors go to the exception
 * view, and a failed REQUEST action re-enables the request button.
 */
package app.communication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import base.CommunicationViewModel
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.responses.RequestEventResponse
import com.synoza.models.Event
import extensions.getArgument
import extensions.viewBinding
import ui.popups.PopupFragment
import app.ui.util.ContextUtils
import app.ui.util.FragmentUtils.findHostFragment
import com.synoza.views.ExceptionLoadingView

internal class CommunicationPopup : PopupFragment<List<Event>>(R.layout.popup_communication, true, false) {

	companion object {
		private const val ARG_COMMUNICATION_URI = "ARG_COMMUNICATION_URI"
	}

	override val viewModel by viewModels<DeckHelpViewModel>()
	private val communicationViewModel by viewModels<CommunicationViewModel>()
	internal val binding by viewBinding(BindingFunction)

	/**
	 * Read lazily, so the argument is first fetched when the request button's close callback runs.
	 */
	private val communicationUri: String by lazy { getArgument(ARG_COMMUNICATION_URI, arguments) }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.buttonClose.setOnClickListener { animateClose(null) }
		binding.buttonRequest.setOnClickListener {
			animateClose {
				// Stays disabled until processException re-enables it after a REQUEST action fails
				// with an exception.
				binding.buttonRequest.isEnabled = false
				ContextUtils.openDeepLink(requireContext(), communicationUri)
			}
		}
		viewLifecycleOwner.lifecycleScope.launchWhenStarted {
			// Shows the message of each request response, then marks the event as handled
			communicationViewModel.events.collect {
				// The cast throws if the event data is not a RequestEventResponse, and nothing is
				// shown when the host has no alertBuilder.
				findHostFragment().alertBuilder?.show((it.data as RequestEventResponse).message)
				it.consume()
			}
		}
		collectDataViewModel(viewModel)
		collectActionViewModel(communicationViewModel)
	}

	override suspend fun showLoadError(apiException: ApiException?) {
		// Animates the layout change only once data is ready and the fragment started, otherwise
		// the error view appears without a transition.
		if (isDataReadyAndStarted()) {
			TransitionManager.beginDelayedTransition(
				binding.layoutContent, AutoTransition().setDuration(200))
		}
		ExceptionLoadingView.showError(binding.dataExceptionLoadingView, apiException, 2)
	}

	override suspend fun processException(action: Enum<*>, apiException: ApiException?) {
		super.processException(action, apiException)
		// Only a failed REQUEST action with a non-null exception restores the button.
		if (action == CommunicationViewModel.Action.REQUEST && apiException != null) {
			binding.buttonRequest.isEnabled = true
		}
	}
}
