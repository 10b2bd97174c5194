/*
 * Base for the exercise screens of the exercises tab: it shares the parent fragment's
 * TabExercisesViewModel, finds the child question and deck-progress fragments, and turns
 * answer-button taps into submitResult calls or a further attempt. Subclasses report through
 * isAnswerChecked whether an answer was checked and was right, and supply onLastExercise, which
 * runs once the attempt limit is reached. onViewCreated must run (through super) so that
 * text-scale changes reach onProgressChanged and view-model events show as top snackbars.
 */
package com.synoza.ui.learn.tabs.exercises

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.AnswerButtonsBinding
import app.dialogs.InfoDialog
import extensions.fontResource
import app.util.dimen
import app.helpers.AppPreferences
import app.helpers.ResourceIdEvent
import app.ui.util.FragmentUtils.getColor as getColorFromRes
import app.ui.util.FragmentUtils.findHostFragment
import app.ui.util.TextViewUtils.setFontResource
import app.ui.util.setTint
import app.ui.util.FragmentUtils.showTopSnackbar
import com.diya.pochatok.R
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.BaseExercisePatchData
import com.synoza.models.learn.exercises.Exercise
import com.synoza.ui.learn.LearnScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import com.synoza.models.branchesTree.isFinished
import exercisedata.ExerciseData
import kotlinx.serialization.Serializable
import ui.base.BaseFragment

abstract class BaseExerciseTypeFragment(layoutId: Int) : BaseFragment(layoutId) {
    /**
     * The exercises tab's own view model, so the exercise fragment shares its data and attempt
     * counter.
     */
    val exercisesViewModel: TabExercisesViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * The cast throws if the host fragment is not a LearnScreen.
     */
    val learnScreen: LearnScreen get() = findHostFragment() as LearnScreen
    /**
     * Looked up on each access, so it needs the subclass layout to hold
     * R.id.exerciseQuestionFragment and the child to be attached.
     */
    val exerciseQuestionFragment: ExerciseQuestionFragment
        get() = childFragmentManager.findFragmentById(R.id.exerciseQuestionFragment) as ExerciseQuestionFragment

    val deckProgressFragment: DeckProgressExerciseFragment
        get() = childFragmentManager.findFragmentById(R.id.deckProgressExerciseFragment) as DeckProgressExerciseFragment

    /**
     * Called from onViewCreated with each non-null text-scale preference value.
     */
    abstract fun onProgressChanged(progress: Float)

    companion object {
        // Current text scale, 1.0 when none is stored
        val speed: Float get() = AppPreferences.textScalePref.value ?: 1.0f

        @Serializable
        data class ContextualData(
            @Serializable(with = Exercise.ExercisePolymorphicSerializer::class)
            val exercise: Exercise<ExerciseData>,
            val learnDeck: LearnDeck
        )
    }

    /**
     * Resolved once on first access, which needs the fragment attached to a context.
     */
    val answerTextSize: Float by lazy { dimen(R.dimen.exercises_answer_text_size, this) }
    val titleTextSize: Float by lazy { dimen(R.dimen.exercises_title_text_size, this) }

    /**
     * isAnswerChecked() true submits a pass; false in an exam submits a fail at once; false
     * elsewhere spends an attempt or ends the exercise; null does nothing.
     */
    open fun onNextClicked() {
        when (isAnswerChecked()) {
            true -> exercisesViewModel.submitResult(true, false, null)
            false -> {
                // In an exam there are no retries, so the attempt counter is left untouched.
                if (exercisesViewModel.dataFlow.value?.exerciseResponse?.deck?.exam != null) {
                    exercisesViewModel.submitResult(false, false, null)
                    return
                }
                exercisesViewModel.dataFlow.value?.exerciseResponse?.exercise?.let { exercise ->
                    val attemptCounter = exercisesViewModel.attemptCounter
                    // A non-zero attempt limit that has been reached ends the exercise
                    if (exercise.exercisesAttempts != 0 && attemptCounter.value == exercise.exercisesAttempts) {
                        onLastExercise()
                        return
                    }
                    // With exercisesAttempts = 3 and a counter at 1, the counter becomes 2 and
                    // nextAttempt runs; once it reads 3, the check above calls onLastExercise
                    // instead. The !! throws if the counter holds null.
                    attemptCounter.value = attemptCounter.value!! + 1
                    exercisesViewModel.nextAttempt()
                }
            }
            null -> return
        }
    }

    /**
     * Puts ", " between items but not after the last: ["a", "b", "c"] gives "a, b, c", and an
     * empty list gives an empty string.
     */
    open fun joinAnswers(answer: List<String>): String {
        val sb = StringBuilder()
        answer.forEachIndexed { index, it ->
            sb.append(it).append(if (index < answer.size - 1) ", " else "")
        }
        return sb.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection pauses while the view is below STARTED and skips null preference values.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            AppPreferences.textScalePref.flow.filterNotNull().collectLatest { onProgressChanged(it) }
        }
        // events is a channel read with receiveAsFlow, so each event reaches only one collector;
        // collection stops when the view is destroyed.
        exercisesViewModel.let { model ->
            model.events.receiveAsFlow().onEach { event ->
                when (event) {
                    is ResourceIdEvent.ResourceIdCorrectEvent -> {
                        // event.id is the message resource; correct events get the success
                        // background and check icon, wrong ones the error background and warning
                        // icon.
                        showTopSnackbar(this@BaseExerciseTypeFragment, event.id, R.drawable.top_success_snack_background, R.drawable.ic_check_bold)
                    }
                    is ResourceIdEvent.ResourceIdWrongEvent -> {
                        showTopSnackbar(this@BaseExerciseTypeFragment, event.id, R.drawable.top_error_snack_background, R.drawable.ic_warning)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * true means checked and right, false checked and wrong, null no decision yet, as
     * onNextClicked reads it.
     */
    abstract fun isAnswerChecked(): Boolean?

    abstract fun onLastExercise()

    /**
     * A wrong answer (types 8 and 9): in an exam it is sent at once; elsewhere it takes another
     * attempt until the exercise's last one, after which onLastExercise shows the right answer.
     */
    fun onWrongAnswer(patchData: BaseExercisePatchData) {
        // Without loaded exercise data the wrong answer is dropped.
        val response = exercisesViewModel.dataFlow.value?.exerciseResponse ?: return
        if (response.deck.exam != null) {
            exercisesViewModel.submitResult(false, false, patchData)
        } else if (response.exercise.exercisesAttempts != 0 && exercisesViewModel.attemptCounter.value == response.exercise.exercisesAttempts) {
            onLastExercise()
        } else {
            exercisesViewModel.attemptCounter.value = exercisesViewModel.attemptCounter.value!! + 1
            exercisesViewModel.nextAttempt()
        }
    }

    fun bindAnswerButtons(binding: AnswerButtonsBinding,
                          goToNextButton: View,
                          exercise: Exercise<*>,
                          learnDeck: LearnDeck) {
        // A finished exam or an already passed exam exercise hides the answer buttons and shows
        // only the next button; otherwise the buttons are wired and goToNextButton keeps its
        // visibility.
        val exam = learnDeck.exam
        if (exam != null && (exam.state.isFinished || exercise.passed)) {
            binding.root.visibility = View.GONE
            goToNextButton.visibility = View.VISIBLE
            return
        }
        binding.buttonAnswerStart.also { startButton ->
            startButton.setTint(getColorFromRes(R.color.startButton, this))
            startButton.setFontResource(AppPreferences.companyFont.fontResource)
            startButton.setOnClickListener {
                // Submits with the second flag true and no patch data, unlike the end button,
                // which goes through onNextClicked.
                exercisesViewModel.submitResult(false, true, null)
            }
        }
        binding.buttonAnswerEnd.also { endButton ->
            endButton.setFontResource(AppPreferences.companyFont.fontResource)
            endButton.setOnClickListener { onNextClicked() }
        }
    }

    /**
     * onDismiss runs as the dialog's OK action; the dialog is shown by the host LearnScreen.
     */
    fun showCommentDialog(comment: String, onDismiss: () -> Unit) {
        learnScreen.showCommentDialog(InfoDialog(message = comment,
                                                 button1Text = getString(R.string.common_ok),
                                                 textAlignment = Gravity.START,
                                                 onButton1Action = {
                                                     onDismiss()
                                                 }))
    }
}
