/*
 * Runs a word-ordering exercise in which the user arranges the given input words into a sentence,
 * and checks the result against the stored sentence. The exercise and its deck are decoded from
 * the fragment arguments. The view restores the user's arrangement from saved state when there is
 * one. Checking reverses the entered words for right-to-left answers before comparing. A wrong
 * answer is submitted at once in an exam; otherwise it starts another attempt until the attempt
 * limit is reached, then shows the correct sentence.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.databinding.FragmentExercise3and5Binding
import com.synoza.models.learn.LearnDeck
import com.synoza.models.branchesTree.isPassed
import com.synoza.models.learn.exercises.BaseExercisePatchData
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise3Data
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import com.synoza.ui.learn.tabs.exercises.types.views.Exercise3And5View
import app.exercise2.CorrectAnswerFragment
import kotlinx.serialization.Serializable
import titles.ExerciseTitles
import extensions.viewBinding

class Exercise3Fragment : BaseExerciseTypeFragment(R.layout.fragment_exercise3and5) {

    private val binding: FragmentExercise3and5Binding by viewBinding(FragmentExercise3and5Binding::bind)

    /**
     * Decoded on first access from the "ARG_DATA" argument, so it is first read in onViewCreated,
     * after the arguments are attached.
     */
    private val data by lazy {
        App.json.decodeFromString(Data.serializer(), arguments?.getString("ARG_DATA").orEmpty())
    }

    // The words as entered, in reading order for right-to-left answers
    private val expectedWords: List<String>
        get() = if (data.exercise.data.answer.rtl) {
            binding.answerView.getAnswerWords().asReversed()
        } else {
            binding.answerView.getAnswerWords()
        }

    @Serializable
    data class Data(
        val exercise: Exercise<Exercise3Data>,
        val learnDeck: LearnDeck,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        /**
         * Paired with startPostponedEnterTransition at the end of onViewCreated, so the transition
         * waits until the answer view has been set up.
         */
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        // The binding needs a live view, so nothing is saved once the view is gone; onViewCreated
        // then falls back to the exercise's own words.
        if (view == null) return
        // Both lists are read back in onViewCreated under the same keys, so the keys must stay in
        // step.
        outState.putStringArrayList("answer", ArrayList(binding.answerView.getAnswerWords()))
        outState.putStringArrayList("input", ArrayList(binding.answerView.getInputWords()))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindAnswerButtons(binding.layoutAnswerButtons, binding.viewExamInterceptor, data.exercise, data.learnDeck)
        // Once the deck's exam is passed, the interceptor view is shown over the exercise.
        if (data.learnDeck.exam?.state?.isPassed == true) {
            binding.viewExamInterceptor.isVisible = true
        }

        binding.titleText.text = ExerciseTitles.format(requireContext(), data.exercise)
        deckProgressFragment.setData(data.learnDeck, data.exercise)
        exerciseQuestionFragment.setQuestion(data.exercise.data.question, data.exercise.data.appendix)

        val initialAnswer = savedInstanceState?.getStringArrayList("answer")?.toList().orEmpty()
        // Left null when there is no saved state, so the exercise's inputWords are offered
        // instead; the answer falls back to an empty list.
        val initialInputs = savedInstanceState?.getStringArrayList("input")?.toList()

        binding.answerView.setup(
            alignment = if (data.exercise.data.answer.rtl) Exercise3And5View.Alignment.RIGHT else Exercise3And5View.Alignment.LEFT,
            storeHint = true,
            emptyText = getString(R.string.exercise3_empty_answer),
            initialAnswer = initialAnswer,
            availableAnswer = initialInputs ?: data.exercise.data.answer.inputWords,
        )

        startPostponedEnterTransition()
    }

    override fun isAnswerChecked(): Boolean? {
        exerciseQuestionFragment.stopMediaPlayback()
        val answer = binding.answerView.getAnswerWords()
        if (answer.isEmpty()) {
            learnScreen.showMessage(getString(R.string.exercises_title_type3and5_choose_answer))
            // Null means "not checked": onNextClicked returns without submitting or counting an
            // attempt.
            return null
        }

        // For an rtl answer, view words ["c","b","a"] become ["a","b","c"] in expectedWords, which
        // matches a sentence of ["a","b","c"] (list equality, so order and count matter).
        return data.exercise.data.answer.sentence == expectedWords
    }

    override fun onNextClicked() {
        val isCorrect = isAnswerChecked() ?: return

        if (isCorrect) {
            // A correct answer reports the sentence rather than the entered words.
            val patch = BaseExercisePatchData(joinAnswers(data.exercise.data.answer.sentence))
            exercisesViewModel.submitResult(true, false, patch)
            return
        }

        // Exam mode is read from the view model's current response, not from data.learnDeck, and a
        // wrong exam answer gets no retries.
        val isExam = exercisesViewModel.dataFlow.value?.exerciseResponse?.deck?.exam != null
        if (isExam) {
            val patchData = BaseExercisePatchData(joinAnswers(expectedWords))
            exercisesViewModel.submitResult(false, false, patchData)
            return
        }

        val exercise = exercisesViewModel.dataFlow.value?.exerciseResponse?.exercise ?: return

        // A limit of 0 never reaches onLastExercise, so retries go on without end; with a limit of
        // 3, a counter at 2 becomes 3 and retries, and a counter at 3 shows the answer.
        if (
            exercise.exercisesAttempts != 0 &&
            exercisesViewModel.attemptCounter.value == exercise.exercisesAttempts
        ) {
            // No result is submitted here; submission waits for the callback in onLastExercise.
            onLastExercise()
        } else {
            exercisesViewModel.attemptCounter.value = exercisesViewModel.attemptCounter.value!! + 1
            exercisesViewModel.nextAttempt()
        }
    }

    override fun onProgressChanged(progress: Float) {
        // Both sizes scale linearly with progress, e.g. 0.5 halves them; the title base size is in
        // pixels.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * progress)
        binding.answerView.setTextSize(answerTextSize * progress)
    }

    /**
     * RIGHT and LEFT are absolute gravities, so the alignment follows the answer's rtl flag rather
     * than the layout direction; the annotation silences the lint check for that.
     */
    @SuppressLint("RtlHardcoded")
    override fun onLastExercise() {
        val text: String
        val gravity: Int
        if (data.exercise.data.answer.rtl) {
            // For rtl, a sentence ["a","b","c"] is shown as "c b a", aligned to the right.
            text = data.exercise.data.answer.sentence.asReversed().joinToString(" ")
            gravity = Gravity.TOP or Gravity.RIGHT
        } else {
            text = data.exercise.data.answer.sentence.joinToString(" ")
            gravity = Gravity.TOP or Gravity.LEFT
        }

        learnScreen.showCorrectAnswer(CorrectAnswerFragment(text, gravity) {
            // The failed result carries the words the user entered, ordered as in isAnswerChecked,
            // not the correct sentence.
            exercisesViewModel.submitResult(false, false, BaseExercisePatchData(joinAnswers(expectedWords)))
        })
    }

}
