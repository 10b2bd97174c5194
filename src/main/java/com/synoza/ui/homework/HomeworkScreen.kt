/*
 * Shows one homework and lets the user answer it through the embedded HomeworkEditFragment, which
 * calls submitAnswer and resetExercise on this screen. Data arrives from the view model through
 * collectDataViewModel into drawData, which hands the question on to the child fragment. The enter
 * transition is postponed when the view is created and resumed once a child fragment attaches.
 * Each non-null event from the view model sends the user back.
 */
package com.synoza.ui.homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import ui.base.BaseFragment
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.databinding.ScreenHomeworkBinding
import com.synoza.models.learn.homeworks.HomeworkOne
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import app.homework.HomeworkScreenArgs
import kotlinx.coroutines.launch
import extensions.isLoading
import extensions.launchOnViewLifecycle as launchInViewScope
import extensions.viewBinding

class HomeworkScreen :
    BaseScreen<HomeworkOne<HomeworkOne.HomeworkData>>(R.layout.screen_homework),
    HomeworkEditFragment.AnswerSubmitListener {

    override val screenName: String = "HomeworkScreen"

    override val viewModel by viewModels<HomeworkScreenViewModel>()

    private val navArgs by navArgs<HomeworkScreenArgs>()

    private val binding by viewBinding(ScreenHomeworkBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Held until onChildAttached, so the transition waits for a child fragment to attach.
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override suspend fun drawData(oldData: HomeworkOne<HomeworkOne.HomeworkData>?, newData: HomeworkOne<HomeworkOne.HomeworkData>) {
        super.drawData(oldData, newData)

        val data = newData.data

        val question = when (data) {
            is HomeworkOne.ExerciseData -> {
                data.question
            }

            is HomeworkOne.HomeworkTodoData -> {
                data.question
            }

            else -> return
        }

        (childFragmentManager.findFragmentById(R.id.homeworkEditFragment) as HomeworkEditFragment).onHomeworkDataReady(
            newData.createdAt,
            question,
            checkData = null,
            onOutsideTouch = null,
            newData,
            onNextListener = null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener {
            navigateBack()
        }
        binding.buttonDashboard.setOnClickListener {
            // Passing false pops everything above mainScreen but keeps mainScreen itself on the
            // stack.
            navController.popBackStack(R.id.mainScreen, false)
        }

        // Collection pauses while the view is below the started state, so events are handled only
        // while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.filterNotNull().collect {
                navigateBack()
                // Consumed after navigating, so the event is marked handled only once navigation
                // has begun.
                it.consume()
            }
        }

        collectDataViewModel(viewModel)

        // Dismiss the notification that belongs to this homework
        launchInViewScope {
            delay(1000)
            // The cancel call removes only a notification posted with this exact tag and id.
            NotificationManagerCompat.from(requireContext()).cancel("HOMEWORK", navArgs.homeworkId)
        }
    }

    override fun submitAnswer(
        answerText: String?,
        voiceFile: HomeworkEditFragment.EditableAttachment?,
        photos: ArrayList<*>,
        passCode: String
    ) {
        // While an edit is already loading, further submits are ignored, so repeated taps send one
        // request.
        if (!viewModel.loadingStates.value[HomeworkScreenViewModel.Action.EDIT_HOMEWORK].isLoading()) {
            // Launched in the view model's scope, so the edit keeps running even if this view is
            // destroyed.
            viewModel.viewModelScope.launch {
                @Suppress("UNCHECKED_CAST")
                viewModel.editHomework(photos as List<HomeworkEditFragment.EditableAttachment>, voiceFile, answerText.orEmpty(), passCode)
            }
        }
    }

    /** Skip leaves the homework unanswered, as back does. */
    override fun resetExercise() = navigateBack()

    override fun onChildAttached(fragment: BaseFragment) {
        startPostponedEnterTransition()
    }

}
