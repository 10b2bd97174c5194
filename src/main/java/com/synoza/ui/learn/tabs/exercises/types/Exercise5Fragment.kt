/*
 * Runs an exercise in which the user picks words from the offered inputs, and accepts any order of
 * the correct set. The exercise and its deck are decoded from the fragment arguments, and the
 * chosen and remaining words survive recreation through saved state. Checking sorts both lists
 * before comparing. The entered words are submitted whether the answer is right or wrong. A wrong
 * answer outside an exam retries until the attempt limit, then shows the correct words.
 */
package com.synoza.ui.learn.tabs.exercises.types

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
import com.synoza.models.learn.exercises.Exercise5Data
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import com.synoza.ui.learn.tabs.exercises.types.views.Exercise3And5View
import app.exercise2.CorrectAnswerFragment
import kotlinx.serialization.Serializable
import titles.ExerciseTitles
import extensions.viewBinding

class Exercise5Fragment : BaseExerciseTypeFragment(R.layout.fragment_exercise3and5) {

    private val binding: FragmentExercise3and5Binding by viewBinding(FragmentExercise3and5Binding::bind)

    /**
     * Decoded lazily from the "ARG_DATA" argument on first use in onViewCreated.
     */
    private val data by lazy {
        App.json.decodeFromString(Data.serializer(), arguments?.getString("ARG_DATA").orEmpty())
    }

    @Serializable
    data class Data(
        val exercise: Exercise<Exercise5Data>,
        val learnDeck: LearnDeck,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        /**
         * The transition is started again only at the end of onViewCreated, once the answer view
         * is ready.
         */
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a view there is no binding to read, so nothing is saved and the next view starts
        // from the exercise's inputWords.
        if (view == null) return
        outState.putStringArrayList("answer", ArrayList(binding.answerView.getAnswerWords()))
        outState.putStringArrayList("input", ArrayList(binding.answerView.getInputWords()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindAnswerButtons(binding.layoutAnswerButtons, binding.viewExamInterceptor, data.exercise, data.learnDeck)
        // A passed exam shows the interceptor view over the exercise.
        if (data.learnDeck.exam?.state?.isPassed == true) {
            binding.viewExamInterceptor.isVisible = true
        }

        binding.titleText.text = ExerciseTitles.format(requireContext(), data.exercise)
        deckProgressFragment.setData(data.learnDeck, data.exercise)
        exerciseQuestionFragment.setQuestion(data.exercise.data.question, data.exercise.data.appendix)

        val initialAnswer = savedInstanceState?.getStringArrayList("answer")?.toList().orEmpty()
        // Null when there is no saved state, which selects the exercise's inputWords below.
        val initialInputs = savedInstanceState?.getStringArrayList("input")?.toList()

        // The words are centred because their order is not checked.
        binding.answerView.setup(
            alignment = Exercise3And5View.Alignment.CENTER,
            storeHint = false,
            emptyText = getString(R.string.exercise5_empty_answer),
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
            // Returning null stops onNextClicked before any submission or attempt count.
            return null
        }

        val correctAnswer = data.exercise.data.answer.words
        val currentAnswer = binding.answerView.getAnswerWords()
        // Order is ignored: ["b","a"] matches ["a","b"], provided the sizes are equal and every
        // correct word is present as many times as in the correct answer.
        return currentAnswer.size == correctAnswer.size && currentAnswer.sorted() == correctAnswer.sorted()
    }

    override fun onNextClicked() {
        val isCorrect = isAnswerChecked() ?: return
        // Unlike Exercise3, the entered words are reported whether the answer is right or wrong.
        val patchData = BaseExercisePatchData(joinAnswers(binding.answerView.getAnswerWords()))

        if (isCorrect) {
            exercisesViewModel.submitResult(true, false, patchData)
            return
        }

        // Exam state comes from the view model's current response; in an exam a wrong answer is
        // final.
        val isExam = exercisesViewModel.dataFlow.value?.exerciseResponse?.deck?.exam != null
        if (isExam) {
            exercisesViewModel.submitResult(false, false, patchData)
            return
        }

        val exercise = exercisesViewModel.dataFlow.value?.exerciseResponse?.exercise ?: return

        // A limit of 0 never shows the answer; with a limit of 2, a counter at 1 becomes 2 and
        // retries, and a counter at 2 calls onLastExercise.
        if (
            exercise.exercisesAttempts != 0 &&
            exercisesViewModel.attemptCounter.value == exercise.exercisesAttempts
        ) {
            onLastExercise()
        } else {
            // The counter is raised before nextAttempt, so the next press compares against the new
            // value.
            exercisesViewModel.attemptCounter.value = exercisesViewModel.attemptCounter.value!! + 1
            exercisesViewModel.nextAttempt()
        }
    }

    override fun onProgressChanged(progress: Float) {
        // Scaled linearly by progress, e.g. 0.25 gives a quarter of each base size.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * progress)
        binding.answerView.setTextSize(answerTextSize * progress)
    }

    override fun onLastExercise() {
        learnScreen.showCorrectAnswer(
            CorrectAnswerFragment(
                data.exercise.data.answer.words.joinToString(", "),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            ) {
                // The answer view is read when the callback runs, not when the fragment is built,
                // so it reports the words on screen at that moment.
                exercisesViewModel.submitResult(false, false, BaseExercisePatchData(joinAnswers(binding.answerView.getAnswerWords())))
            },
        )
    }

}
