/*
 * Runs a matching-pairs exercise whose exercise and deck are decoded from the "ARG_DATA" JSON
 * argument. Each pair's first word goes to the left column in the exercise's order, and the second
 * words go to the right column sorted. Taps move words through a small state machine: `active`
 * holds a word waiting for a partner, and `pairs` maps each paired left word to its right word.
 * Pairs survive recreation as "left\nright" texts, which are restored after layout. Checking
 * compares the "left - right" texts with the expected set, and the result goes to
 * `exercisesViewModel`.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.exercise2.CorrectAnswerFragment
import callbacks.Exercise8MatchPairsListener
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.BaseExercisePatchData
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise8Data
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import extensions.viewBinding
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import titles.ExerciseTitles

/**
 * Matching pairs: the pairs' first words in one column, their second words in the other, in
 * alphabetical order. A tap on a word of each column pairs them; a tap on a paired word parts it.
 * The answer is right when every word is paired as the exercise pairs them.
 */
class Exercise8Fragment : BaseExerciseTypeFragment(R.layout.fragment_exercise8) {

    /**
     * NORMAL is a free word, ACTIVE is a word waiting for a partner, and SELECTED is a paired
     * word; setOptionState maps each state to its own background.
     */
    enum class OptionState { NORMAL, ACTIVE, SELECTED }

    @Serializable
    data class Data(
        val exercise: Exercise<Exercise8Data>,
        val learnDeck: LearnDeck,
    )

    private val binding by viewBinding(Exercise8Binder)

    /**
     * Decoded once, on first access, so the arguments must already be set when onViewCreated first
     * reads it.
     */
    private val data by lazy {
        App.json.decodeFromString(Data.serializer(), arguments?.getString("ARG_DATA").orEmpty())
    }

    val fadeDuration = 300L
    /**
     * Each list keeps its column's order, and onOptionClicked uses membership in leftOptions to
     * tell which column a tapped word is in.
     */
    val leftOptions = mutableListOf<TextView>()
    val rightOptions = mutableListOf<TextView>()

    /** The words of each row, which fade in together. */
    val wordViews get() = leftOptions.zip(rightOptions)

    /** Each paired word of the first column with the word of the second it is paired with. */
    private val pairs = linkedMapOf<TextView, TextView>()
    /**
     * Null when no word is waiting; it is only ever set to a word that is not paired.
     */
    private var active: TextView? = null

    /**
     * A linked map keeps pairing order, so these texts come out in the order the pairs were made;
     * they are used for checking and as the answer sent.
     */
    private fun pairTexts() = pairs.map { (left, right) -> "${left.text} - ${right.text}" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAnswerButtons(binding.layoutAnswerButtons, binding.viewExamInterceptor, data.exercise, data.learnDeck)
        binding.textTitle.text = ExerciseTitles.format(requireContext(), data.exercise)
        deckProgressFragment.setData(data.learnDeck, data.exercise)
        exerciseQuestionFragment.setQuestion(data.exercise.data.question, data.exercise.data.appendix)

        val words = data.exercise.data.answer.pairs
        addOptions(binding.layoutWords.findViewById(R.id.layoutLeft), words.map { it[0] }, leftOptions)
        // Only the right column is sorted, so row i on the right need not be the partner of row i
        // on the left; each pair is read as [0] and [1].
        addOptions(binding.layoutWords.findViewById(R.id.layoutRight), words.map { it[1] }.sorted(), rightOptions)
        savedInstanceState?.getStringArrayList("pairs")?.let { saved ->
            val restored = saved.map { it.substringBefore('\n') to it.substringAfter('\n') }
            // A saved "a\nb" becomes ("a", "b"); the pairs are reapplied by a layout-change
            // listener once the columns have their words laid out.
            binding.layoutWords.addOnLayoutChangeListener(Exercise8MatchPairsListener(ArrayList(restored), this))
        }
        // Passes true only on a fresh start, not when restoring saved state.
        viewLifecycleOwner.lifecycleScope.launch { wordsFade(savedInstanceState == null) }
        onProgressChanged(speed)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The '\n' joined here is the separator that onViewCreated splits on.
        outState.putStringArrayList("pairs", ArrayList(pairs.map { (left, right) -> "${left.text}\n${right.text}" }))
    }

    private fun addOptions(column: LinearLayout, words: List<String>, options: MutableList<TextView>) {
        // This is 8 dp in pixels; at density 2.0 it gives 16 px of padding and 8 px top and bottom
        // margins.
        val padding = (8 * resources.displayMetrics.density).toInt()
        for (word in words) {
            val option = TextView(requireContext()).apply {
                text = word
                // Words start invisible until wordsFade shows them.
                alpha = 0f
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener { onOptionClicked(this) }
            }
            column.addView(option, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, padding / 2, 0, padding / 2)
            })
            options += option
            setOptionState(option, OptionState.NORMAL, animated = false)
        }
    }

    private fun onOptionClicked(option: TextView) {
        // The paired check comes first, so tapping either word of a pair breaks it even while
        // another word is active, and that word stays active.
        val pairedLeft = pairs.entries.firstOrNull { it.key == option || it.value == option }
        val current = active
        when {
            pairedLeft != null -> {
                pairs.remove(pairedLeft.key)
                setOptionState(pairedLeft.key, OptionState.NORMAL, animated = true)
                setOptionState(pairedLeft.value, OptionState.NORMAL, animated = true)
            }
            current == null -> activate(option)
            current == option -> {
                setOptionState(option, OptionState.NORMAL, animated = true)
                active = null
            }
            (current in leftOptions) == (option in leftOptions) -> {
                setOptionState(current, OptionState.NORMAL, animated = true)
                activate(option)
            }
            else -> {
                // Whichever of the two taps is in the left column becomes the map key, whatever
                // the tap order.
                val left = if (current in leftOptions) current else option
                val right = if (left == current) option else current
                setOptionState(left, OptionState.SELECTED, animated = true)
                setOptionState(right, OptionState.SELECTED, animated = true)
                // Passing success = false gives the pair the primary text colour.
                setPairState(left, right, success = false)
                active = null
            }
        }
    }

    private fun activate(option: TextView) {
        active = option
        setOptionState(option, OptionState.ACTIVE, animated = true)
    }

    fun setOptionState(option: TextView, state: OptionState, animated: Boolean) {
        option.setBackgroundResource(
            when (state) {
                OptionState.NORMAL -> R.drawable.exercise_word_background
                OptionState.ACTIVE -> R.drawable.exercise8_active_background
                OptionState.SELECTED -> R.drawable.exercise8_paired_background
            }
        )
        if (animated) {
            option.alpha = 0.5f
            // Dims to half and fades back to full over fadeDuration, so the state change is
            // visible.
            option.animate().setDuration(fadeDuration).alpha(1f)
        }
    }

    /** Pairs [left] with [right]; [success] marks the pair as found right. */
    fun setPairState(left: TextView, right: TextView, success: Boolean) {
        // Setting an existing key replaces that left word's earlier partner.
        pairs[left] = right
        val color = if (success) R.color.exam_finished_passed else R.color.colorTextPrimary
        left.setTextColor(requireContext().getColor(color))
        right.setTextColor(requireContext().getColor(color))
    }

    override fun isAnswerChecked(): Boolean? {
        exerciseQuestionFragment.stopMediaPlayback()
        // Every left word must be paired before checking; null means nothing was checked, and
        // onNextClicked stops.
        if (pairs.size < leftOptions.size) {
            learnScreen.showMessage(getString(R.string.exercise8_match_all))
            return null
        }
        // Sets make the order irrelevant: pairs [["a","b"],["c","d"]] expect {"a - b", "c - d"}.
        val expected = data.exercise.data.answer.pairs.map { "${it[0]} - ${it[1]}" }.toSet()
        return pairTexts().toSet() == expected
    }

    override fun onNextClicked() {
        // When the check returns null, only the message shows and nothing is sent.
        val isCorrect = isAnswerChecked() ?: return
        val patchData = BaseExercisePatchData(joinAnswers(pairTexts()))
        if (isCorrect) {
            // The right pairs are recoloured as passed before the answer is sent.
            pairs.forEach { (left, right) -> setPairState(left, right, success = true) }
            exercisesViewModel.submitResult(true, false, patchData)
            return
        }
        onWrongAnswer(patchData)
    }

    override fun onProgressChanged(progress: Float) {
        // Sizes scale with progress; at 0.5, text shows at half of titleTextSize and
        // answerTextSize.
        binding.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * progress)
        (leftOptions + rightOptions).forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerTextSize * progress) }
    }

    override fun onLastExercise() {
        // Lists each right pair on its own line.
        val correct = data.exercise.data.answer.pairs.joinToString("\n") { "${it[0]} - ${it[1]}" }
        learnScreen.showCorrectAnswer(CorrectAnswerFragment(correct, Gravity.TOP or Gravity.START) {
            // Closing the correct answer sends the user's own pairs as not learned and not
            // skipped.
            exercisesViewModel.submitResult(false, false, BaseExercisePatchData(joinAnswers(pairTexts())))
        })
    }
}
