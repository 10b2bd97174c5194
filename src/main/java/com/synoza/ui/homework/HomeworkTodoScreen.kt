/*
 * Shows one homework task and sends its answer. drawData pushes each new HomeworkTodo into the
 * child HomeworkEditFragment. That fragment calls back through AnswerSubmitListener, and
 * submitAnswer hands the answer to the view model. Any non-null event from the view model's events
 * flow makes the screen navigate back. The enter transition is held from onCreateView until
 * onChildAttached.
 */
package com.synoza.ui.homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ui.base.BaseFragment
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.databinding.ScreenHomeworkTodoBinding
import com.synoza.models.learn.homeworks.HomeworkTodo
import extensions.isLoading
import extensions.viewBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.util2.EventStateFlow

class HomeworkTodoScreen :
	BaseScreen<HomeworkTodo>(R.layout.screen_homework_todo),
	HomeworkEditFragment.AnswerSubmitListener {

	private val binding by viewBinding(BindFunction)

	override val screenName: String = "HomeworkTodoScreen"

	override val viewModel: HomeworkTodoScreenViewModel by viewModels()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Holds the enter transition until the child fragment reports ready in onChildAttached, so
		// the screen animates in with its content drawn.
		postponeEnterTransitionSafely()

		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onChildAttached(fragment: BaseFragment) {
		startPostponedEnterTransition()
	}

	/**
	 * Only the answer type, question and hasCodeToApprove are passed on, with the three middle
	 * arguments null. The cast requires the container R.id.homeworkEditFragment to hold a
	 * HomeworkEditFragment.
	 */
	override suspend fun drawData(oldData: HomeworkTodo?, newData: HomeworkTodo) {
		super.drawData(oldData, newData)
		(childFragmentManager.findFragmentById(R.id.homeworkEditFragment) as HomeworkEditFragment).setHomeworkTodo(
			newData.answerType,
			newData.question,
			null,
			null,
			null,
			newData.hasCodeToApprove
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.buttonBack.setOnClickListener { navigateBack() }
		binding.buttonDashboard.setOnClickListener {
			// Passing false as the inclusive argument keeps mainScreen on the stack and pops
			// everything above it.
			navController.popBackStack(R.id.mainScreen, false)
		}

		// Leaves the screen whenever the view model emits an event
		viewLifecycleOwner.lifecycleScope.launchWhenStarted {
			viewModel.events.filterNotNull().collect(StateCollector(this@HomeworkTodoScreen))
		}

		collectDataViewModel(viewModel)
	}

	override fun submitAnswer(answer: String?, attachment: HomeworkEditFragment.EditableAttachment?, photos: ArrayList<*>, passCode: String) {
		// The local copy reads the delegated viewModel property once for both the loading check
		// and the launch.
		val viewModel = viewModel
		// Ignores repeat taps while a send is still loading, so one answer is not sent twice.
		if (!viewModel.loadingStates.value[HomeworkTodoScreenViewModel.Action.SEND_HOMEWORK_TODO].isLoading()) {
			viewModel.viewModelScope.launch {
				// The unchecked cast assumes every photo element is an EditableAttachment, and a
				// null answer is sent as an empty string.
				@Suppress("UNCHECKED_CAST")
				viewModel.sendTodoHomework(photos as List<HomeworkEditFragment.EditableAttachment>, attachment, answer.orEmpty(), passCode)
			}
		}
	}

	/** Skip leaves the homework unanswered, as back does. */
	override fun resetExercise() = navigateBack()

	class StateCollector(private val screen: HomeworkTodoScreen) : FlowCollector<EventStateFlow.Event<Unit>> {
		// Navigates back first, then consumes the event.
		override suspend fun emit(value: EventStateFlow.Event<Unit>) {
			screen.apply {
				navigateBack()
				value.consume()
			}
		}
	}

	object BindFunction : (View) -> ScreenHomeworkTodoBinding {
		override fun invoke(view: View) = ScreenHomeworkTodoBinding.bind(view)
	}

	companion object {
		const val DEFAULT_INT = 0
	}
}
