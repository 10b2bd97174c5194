package com.synoza.ui.learn.tabs.exercises

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.AnswerButtonsBinding
import app.dialogs.InfoDialog
import app.extensions.fontRes
import app.extensions.getDimen
import app.helpers.AppPreferences
import app.helpers.ResourceIdEvent
import app.ui.util.FragmentUtils.getColor as getColorFromRes
import app.ui.util.getHostFragment
import app.ui.util.TextViewUtils.setFontResource
import app.ui.util.setTint
import app.ui.util.FragmentUtils.showTopSnackbar
import com.diya.pochatok.R
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Exercise
import com.synoza.ui.learn.LearnScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.BaseFragment

abstract class BaseExerciseTypeFragment(layoutId: Int) : BaseFragment(layoutId) {
    /**
     * Scoped to the activity, so every exercise fragment shares one view model and its attempt
     * counter.
     */
    val exercisesViewModel: TabExercisesViewModel by viewModels(ownerProducer = { requireActivity() })
    val learnScreen: LearnScreen get() = getHostFragment()
    val exerciseQuestionFragment: ExerciseQuestionFragment
        get() = childFragmentManager.findFragmentById(R.id.exerciseQuestionFragment) as ExerciseQuestionFragment

    val deckProgressFragment: DeckProgressExerciseFragment
        get() = childFragmentManager.findFragmentById(R.id.deckProgressExerciseFragment) as DeckProgressExerciseFragment

    /**
     * Receives each stored text scale from the preference flow.
     */
    abstract fun onProgressChanged(progress: Float)

    companion object {
        // Current text scale, 1.0 when none is stored
        val speed: Float get() = AppPreferences.textScalePref.get() ?: 1.0f
    }

    val answerTextSize: Float by lazy { getDimen(R.dimen.exercises_answer_text_size, this) }
    val titleTextSize: Float by lazy { getDimen(R.dimen.exercises_title_text_size, this) }

    open fun onNextClicked() {
        // A null result means the answer state cannot be told yet, so the press is ignored.
        when (isAnswerChecked()) {
            true -> exercisesViewModel.submitResult(true, false, null)
            false -> {
                // In an exam an unchecked answer is submitted as a failure straight away, so no
                // retries are offered.
                if (exercisesViewModel.data.value?.response?.deck?.exam != null) {
                    exercisesViewModel.submitResult(false, false, null)
                    return
                }
                // With an attempt limit of 3, the fourth Next press ends the exercise instead of
                // starting another attempt; a limit of 0 never ends it here.
                exercisesViewModel.data.value?.response?.exercise?.let { exercise ->
                    val attemptCounter = exercisesViewModel.attemptCounter
                    // A non-zero attempt limit that has been reached ends the exercise
                    if (exercise.exercisesAttempts != 0 && attemptCounter.value == exercise.exercisesAttempts) {
                        onLastExercise()
                        return
                    }
                    // The counter is raised before the view model starts the new attempt. The `!!`
                    // throws if the counter holds no value.
                    attemptCounter.value = attemptCounter.value!! + 1
                    exercisesViewModel.nextAttempt()
                }
            }
            null -> return
        }
    }

    /**
     * For ["a", "b", "c"] this gives "a, b, c". An empty list gives "".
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
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Empty preference values are skipped, and collectLatest drops work for an older scale
            // when a newer one arrives.
            AppPreferences.textScalePref.asFlow().filterNotNull().collectLatest { onProgressChanged(it) }
        }
        // Collection is bound to the view lifecycle and stops when the view is destroyed.
        exercisesViewModel.let { model ->
            model.events.onEach { event ->
                when (event) {
                    is ResourceIdEvent.ResourceIdCorrectEvent -> {
                        showTopSnackbar(this@BaseExerciseTypeFragment, event.resourceId, R.drawable.top_success_snack_background, R.drawable.ic_check_bold)
                    }
                    is ResourceIdEvent.ResourceIdWrongEvent -> {
                        showTopSnackbar(this@BaseExerciseTypeFragment, event.resourceId, R.drawable.top_error_snack_background, R.drawable.ic_warning)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    abstract fun isAnswerChecked(): Boolean?

    abstract fun onLastExercise()

    fun bindAnswerButtons(binding: AnswerButtonsBinding,
                          goToNextButton: View,
                          exercise: Exercise<*>,
                          learnDeck: LearnDeck) {
        val exam = learnDeck.exam
        // A finished exam or an already passed exercise hides the answer buttons and leaves only
        // the go-to-next button.
        if (exam != null && (exam.status.isComplete || exercise.passed)) {
            binding.root.visibility = View.GONE
            goToNextButton.visibility = View.VISIBLE
            return
        }
        binding.buttonAnswerStart.also { startButton ->
            startButton.setTint(getColorFromRes(R.color.startButton, this))
            startButton.setFontResource(AppPreferences.companyFont.fontRes)
            startButton.setOnClickListener {
                exercisesViewModel.submitResult(false, true, null)
            }
        }
        binding.buttonAnswerEnd.also { endButton ->
            endButton.setFontResource(AppPreferences.companyFont.fontRes)
            endButton.setOnClickListener { onNextClicked() }
        }
    }

    fun showCommentDialog(comment: String, onDismiss: () -> Unit) {
        learnScreen.showCommentDialog(InfoDialog(message = comment,
                                                 button1Text = getString(R.string.common_ok),
                                                 textAlignment = Gravity.START,
                                                 onButton1Action = {
                                                     onDismiss()
                                                 }))
    }
}
