/*
 * Runs one multiple-choice or typed-answer exercise inside the learning flow, in one of four modes
 * taken from the answer type: select text, select image, select audio, or type on the keyboard.
 * Each option gets an AnswerItem stored in answerItems under its option index, and the item's
 * selected flag is the single source of what the user picked. onViewCreated builds the option
 * views and wires clicks to onAnswerClicked. When the user goes on, onNextClicked calls
 * isAnswerChecked to grade and getAnswerText to build the submitted patch, then either submits,
 * counts another attempt, or reveals the answer through onLastExercise. onProgressChanged rescales
 * text sizes.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.diya.pochatok.R
import com.google.android.flexbox.FlexboxLayout
import com.synoza.App
import com.synoza.databinding.FragmentExercise11Binding
import com.synoza.databinding.ItemExercise11SelectAudioBinding
import com.synoza.databinding.ItemExercise11SelectImageBinding
import com.synoza.databinding.ItemExercise11SelectTextBinding
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.BaseExercisePatchData
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise11Data
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import callbacks.Exercise11LayoutListener
import callbacks.Exercise11TextWatcher
import extensions.fontResource
import extensions.viewBinding
import app.exercise2.CorrectAnswerFragment
import titles.ExerciseTitles as Exercise11Title
import exercisehelpers.KeyboardInsetsListener
import app.ui.util.EditTextUtils
import app.ui.util.setOnApplyWindowInsetsListener as doOnApplyInsets
import app.ui.util.FragmentUtils.hideKeyboard
import app.ui.util.TextViewUtils.setFontResource
import kotlinx.serialization.Serializable
import app.helpers.AppPreferences
import app.util2.TextNormalizer

class Exercise11Fragment : BaseExerciseTypeFragment(R.layout.fragment_exercise11) {

    /**
     * Bundle that reaches this fragment as a JSON string under the ARG_DATA argument: the exercise
     * with its answer options plus the deck it belongs to.
     */
    @Serializable
    data class Data(
        val exercise: Exercise<Exercise11Data>,
        val learnDeck: LearnDeck
    )

    val binding by viewBinding(FragmentExercise11Binding::bind)
    /**
     * Decoded once on first access, so arguments must already be set before any code reads data.
     */
    val data: Data by lazy {
        App.json.decodeFromString(Data.serializer(), arguments?.getString("ARG_DATA") ?: "")
    }
    /**
     * Keys are option indexes into the matching answer list (text, image or audio), so keyAt(i)
     * can be used to look up whether an option is correct. Values are the items built for those
     * options.
     */
    val answerItems = SparseArray<AnswerItem>()

    /**
     * Picked/unpicked state for one option; toggle flips selected and updates that option's view
     * to match.
     */
    abstract class AnswerItem {
        var selected: Boolean = false
        abstract fun toggle()
    }

    class TextAnswerItem(
        val binding: ItemExercise11SelectTextBinding,
        val text: String
    ) : AnswerItem() {
        /**
         * Animates the border from its current color to grey, fully opaque when selected and fully
         * transparent when not, over 300 ms. Because it starts from the current color, a quick
         * second tap reverses smoothly from wherever the first animation left off.
         */
        override fun toggle() {
            selected = !selected

            val colorFrom = binding.root.strokeColor!!.defaultColor
            val colorTo = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(binding.root.context, R.color.md_grey_500),
                if (selected) 255 else 0
            )
            ValueAnimator.ofArgb(colorFrom, colorTo).apply {
                addUpdateListener {
                    binding.root.strokeColor = ColorStateList.valueOf(it.animatedValue as Int)
                }
                duration = 300
            }.start()
        }
    }

    class ImageAnswerItem(
        val binding: ItemExercise11SelectImageBinding,
        val url: String
    ) : AnswerItem() {
        /**
         * Fades the stroke overlay's alpha from its current value to 255 when selected or 0 when
         * not, over 300 ms; the view's own layout and the image stay untouched.
         */
        override fun toggle() {
            selected = !selected

            ValueAnimator.ofInt(
                binding.viewStroke.background.alpha,
                if (selected) 255 else 0
            ).apply {
                addUpdateListener {
                    binding.viewStroke.background.alpha = it.animatedValue as Int
                }
                duration = 300
            }.start()
        }

        companion object {
            /**
             * Inflates and attaches the option view to parent, sizes it as a size×size square in
             * pixels, loads the image, and returns the item for the caller to store in
             * answerItems. The caller decides which index onClick reports.
             */
            fun create(
                inflater: LayoutInflater,
                parent: FlexboxLayout,
                imageAnswer: Exercise11Data.Answer.ImageAnswer,
                size: Int,
                onClick: (View) -> Unit
            ): ImageAnswerItem {
                val binding = ItemExercise11SelectImageBinding.inflate(inflater, parent, true)
                // Starts hidden so a freshly created option looks unselected, which matches
                // selected = false.
                binding.viewStroke.background.alpha = 0
                binding.root.updateLayoutParams {
                    width = size
                    height = size
                }
                binding.root.setOnClickListener(onClick)
                val image = imageAnswer.image
                binding.image.loadResource(image.url, null)
                return ImageAnswerItem(binding, image.url)
            }
        }
    }

    class AudioAnswerItem(
        val binding: ItemExercise11SelectAudioBinding,
        val url: String
    ) : AnswerItem() {
        /**
         * The checkbox is set from selected rather than left to its own click handling, so the box
         * and the flag stay in step even when the click has already changed the box.
         */
        override fun toggle() {
            selected = !selected
            binding.checkBox.isChecked = selected
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Holds the enter transition until onViewCreated has built the option views and applied
        // the first text scale; it is released by startPostponedEnterTransition at the end of
        // onViewCreated.
        postponeEnterTransition()
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    /**
     * Indexes with no stored item are ignored. After each toggle the end button is enabled only
     * while at least one item is selected, so multi-select options cannot be submitted empty.
     */
    fun onAnswerClicked(index: Int) {
        answerItems.get(index)?.toggle()
        binding.layoutAnswerButtons.buttonAnswerEnd.isEnabled =
            (0 until answerItems.size()).any { answerItems.valueAt(it).selected }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAnswerButtons(
            binding.layoutAnswerButtons,
            binding.viewExamInterceptor,
            data.exercise,
            data.learnDeck
        )
        // Only the typed mode listens for window insets, so the answer buttons can react to the
        // on-screen keyboard.
        if (data.exercise.data.answer.type == Exercise11Data.Answer.AnswerType.KEYBOARD) {
            binding.layoutAnswerButtons.root.doOnApplyInsets(KeyboardInsetsListener(this))
        }

        binding.textTitle.text =
            Exercise11Title.format(requireContext(), data.exercise)
        deckProgressFragment.setData(
            data.learnDeck,
            data.exercise
        )

        exerciseQuestionFragment.setQuestion(
            data.exercise.data.question,
            data.exercise.data.hint
        )

        binding.layoutAnswerButtons.buttonAnswerEnd.apply {
            setFontResource(
                AppPreferences.companyFont.fontResource
            )
            // Disabled until onAnswerClicked finds a selection. In keyboard mode the text watcher
            // added below is the only other code wired to the input.
            isEnabled = false
        }

        when (data.exercise.data.answer.type) {
            Exercise11Data.Answer.AnswerType.SELECT_TEXT -> {
                binding.layoutSelectText.isVisible = true

                // One text view per option, added in list order. The loop index doubles as the
                // answerItems key and the click index, which keeps the item, the option and its
                // correct flag lined up.
                data.exercise.data.answer.text.forEachIndexed { index, answer ->
                    val itemBinding = ItemExercise11SelectTextBinding.inflate(
                        layoutInflater,
                        binding.layoutSelectText,
                        true
                    )
                    itemBinding.root.apply {
                        setFontResource(
                            AppPreferences.companyFont.fontResource
                        )
                        // Uses Resources.getColor without a theme; the item's stroke, not its
                        // background, shows selection.
                        setBackgroundColor(
                            context.resources.getColor(R.color.exo_white)
                        )
                        text = answer.label
                        setOnClickListener {
                            onAnswerClicked(index)
                        }
                    }
                    answerItems.put(
                        index, TextAnswerItem(
                            itemBinding,
                            answer.label
                        )
                    )
                }
            }

            Exercise11Data.Answer.AnswerType.SELECT_IMAGE -> {
                binding.layoutSelectImage.isVisible = true

                // Image size depends on the measured width of the container
                binding.layoutSelectImage.addOnLayoutChangeListener(Exercise11LayoutListener(this))
            }

            Exercise11Data.Answer.AnswerType.SELECT_AUDIO -> {
                binding.layoutSelectAudio.isVisible = true

                // Same index keying as the text options. Only the checkbox toggles selection; the
                // audio view handles playback.
                data.exercise.data.answer.audio.forEachIndexed { index, answer ->
                    val lifecycle = viewLifecycleOwner.lifecycle
                    val itemBinding = ItemExercise11SelectAudioBinding.inflate(
                        layoutInflater,
                        binding.layoutSelectAudio,
                        true
                    )
                    itemBinding.checkBox.setOnClickListener {
                        onAnswerClicked(index)
                    }
                    itemBinding.audioView.setAudio(lifecycle, answer.audio)
                    answerItems.put(
                        index, AudioAnswerItem(
                            itemBinding,
                            answer.audio.url
                        )
                    )
                }
            }

            Exercise11Data.Answer.AnswerType.KEYBOARD -> {
                binding.editKeyboardAnswer.isVisible = true
                binding.editKeyboardAnswer.addTextChangedListener(Exercise11TextWatcher(this))
            }

            else -> {
            }
        }

        // Applies the current scale before the transition starts, so the first frame already shows
        // scaled text.
        onProgressChanged(speed)
        startPostponedEnterTransition()
    }

    /** null -> answer type not handled, true -> correct, false -> incorrect */
    override fun isAnswerChecked(): Boolean? {
        // Any question audio is stopped before grading, whatever the answer type.
        exerciseQuestionFragment.stopMediaPlayback()

        data.exercise.data.answer.let { answer ->
            fun evaluate(pairs: List<Pair<Boolean, Boolean>>): Boolean {
                var totalCorrect = 0
                var userCorrect = 0

                pairs.forEach { (picked, isCorrectOption) ->
                    if (picked && !isCorrectOption) return false
                    if (isCorrectOption) {
                        totalCorrect++
                        if (picked) userCorrect++
                    }
                }

                return when {
                    // When partialAllowed is true, one correct pick is enough. Otherwise every
                    // correct option must be picked. Example: correct flags [T, T, F] and picks
                    // [T, F, F] give true when partialAllowed is true and false when it is false.
                    answer.partialAllowed && userCorrect > 0 -> true
                    else -> totalCorrect == userCorrect
                }
            }

            return when (answer.type) {
                Exercise11Data.Answer.AnswerType.SELECT_TEXT -> {
                    // Pairs each stored item's selection with the correct flag of the option at
                    // its key, so only options that have an item are graded.
                    evaluate((0 until answerItems.size()).map { i ->
                        answerItems.valueAt(i).selected to answer.text[answerItems.keyAt(i)].correct
                    })
                }

                Exercise11Data.Answer.AnswerType.SELECT_IMAGE -> {
                    evaluate((0 until answerItems.size()).map { i ->
                        answerItems.valueAt(i).selected to answer.image[answerItems.keyAt(i)].correct
                    })
                }

                Exercise11Data.Answer.AnswerType.SELECT_AUDIO -> {
                    (0 until answerItems.size()).forEach {
                        val item = answerItems.valueAt(it)
                        if (item is AudioAnswerItem) {
                            item.binding.audioView.onStopClick()
                        }
                    }

                    evaluate((0 until answerItems.size()).map { i ->
                        answerItems.valueAt(i).selected to answer.audio[answerItems.keyAt(i)].correct
                    })
                }

                Exercise11Data.Answer.AnswerType.KEYBOARD -> {
                    hideKeyboard()

                    // Both sides pass through the same normalization and the user's text is
                    // trimmed first, so the comparison ignores whatever normalizeForSearch strips,
                    // plus surrounding whitespace.
                    TextNormalizer.normalizeForSearch(
                        EditTextUtils.getTrimmedText(binding.editKeyboardAnswer)
                    ) == TextNormalizer.normalizeForSearch(answer.keyboardAnswer)
                }

                else -> null
            }
        }
    }

    /**
     * Builds the answer string sent in the submission patch: joined labels, image URLs or audio
     * URLs of the selected items, or the raw typed text. The casts assume every item in
     * answerItems has the class that matches the answer type. Unhandled types give a single space.
     */
    private fun getAnswerText(): String {
        data.exercise.data.answer.apply {
            return when (type) {
                Exercise11Data.Answer.AnswerType.SELECT_TEXT -> joinAnswers(
                    (0 until answerItems.size()).map { answerItems.valueAt(it) }
                        .filter { it.selected }
                        .map { (it as TextAnswerItem).text }
                )

                Exercise11Data.Answer.AnswerType.SELECT_IMAGE -> joinAnswers(
                    (0 until answerItems.size()).map { answerItems.valueAt(it) }
                        .filter { it.selected }
                        .map { (it as ImageAnswerItem).url }
                )

                Exercise11Data.Answer.AnswerType.SELECT_AUDIO -> joinAnswers(
                    (0 until answerItems.size()).map { answerItems.valueAt(it) }
                        .filter { it.selected }
                        .map { (it as AudioAnswerItem).url }
                )

                Exercise11Data.Answer.AnswerType.KEYBOARD -> binding.editKeyboardAnswer.text.toString()

                else -> " "
            }
        }
    }

    override fun onNextClicked() {
        // A null grade means the answer type has no grading branch, so nothing is submitted.
        val isAnswerChecked = isAnswerChecked() ?: return

        val answer = data.exercise.data.answer
        val patch = BaseExercisePatchData(getAnswerText())

        if (isAnswerChecked) {
            // On a correct answer, the non-blank comments of every correct text option are shown
            // together, joined by a dashed separator, and the result is submitted from the dialog
            // callback. When there is no such comment it is submitted straight away. Only text
            // options are consulted, so other modes always submit directly.
            answer.text.filter { !it.comment.isNullOrBlank() && it.correct }
                .joinToString(" \n --- \n ") { it.comment ?: "" }
                .takeIf { it.isNotEmpty() }?.let { comment ->
                    showCommentDialog(comment) {
                        exercisesViewModel.submitResult(true, false, patch)
                    }
                } ?: exercisesViewModel.submitResult(true, false, patch)
        } else {
            // When the deck has an exam, a wrong answer is submitted right away, with no retry and
            // no comments.
            exercisesViewModel.dataFlow.value?.exerciseResponse?.deck?.exam?.let {
                exercisesViewModel.submitResult(false, false, patch)
            } ?: run {
                exercisesViewModel.dataFlow.value?.exerciseResponse?.exercise?.let { currentExercise ->
                    with(exercisesViewModel.attemptCounter) {
                        // An attempt limit of 0 never triggers the last-attempt path. Example:
                        // with a limit of 3, a counter of 3 reveals the answer through
                        // onLastExercise, while a counter of 1 becomes 2 and a new attempt starts.
                        if (
                            currentExercise.exercisesAttempts != 0 &&
                            value != null &&
                            value == currentExercise.exercisesAttempts
                        ) {
                            onLastExercise()
                        } else {
                            value = value!! + 1
                            exercisesViewModel.nextAttempt()
                        }
                    }

                    // Gathers the comments of the wrong text options the user picked, joined by
                    // the dashed separator. A separator is added only after the first comment, so
                    // one comment shows alone.
                    var comment = ""
                    answer.let {
                        if (it.text.isNotEmpty()) {
                            for (i in 0 until answerItems.size()) {
                                val key = answerItems.keyAt(i)
                                val item = answerItems.valueAt(i)
                                if (!it.text[key].comment.isNullOrBlank()) {
                                    if (item.selected) {
                                        comment += (comment.isNotBlank()).let { add ->
                                            (if (add) " \n --- \n " else "") + it.text[key].comment
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (comment.isNotBlank()) {
                        showCommentDialog(comment) {}
                    }
                }
            }
        }
    }

    override fun onProgressChanged(progress: Float) {
        // Sizes are set in raw pixels as base size × progress. Example: a 40 px base at progress
        // 0.5 gives 20 px. Only the title, the text options and the keyboard field scale; image
        // and audio options keep their size.
        binding.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * progress)
        when (data.exercise.data.answer.type) {
            Exercise11Data.Answer.AnswerType.SELECT_TEXT -> {
                (0 until answerItems.size()).forEach {
                    val item = answerItems.valueAt(it)
                    if (item is TextAnswerItem) {
                        item.binding.root.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            answerTextSize * progress
                        )
                    }
                }
            }
            Exercise11Data.Answer.AnswerType.KEYBOARD -> binding.editKeyboardAnswer.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                answerTextSize * progress
            )
            else -> {
            }
        }
    }

    /**
     * Reveals the correct answer in the form that suits the mode: newline-joined labels of the
     * correct text options, the correct images or audio clips, or the expected typed text. The
     * wrong result, with the user's answer text, is submitted only when that view is dismissed.
     * Unhandled types show nothing and submit nothing.
     */
    override fun onLastExercise() {
        data.exercise.data.answer.let { answer ->
            val answerText = getAnswerText()
            val patch = BaseExercisePatchData(answerText)
            when (answer.type) {
                Exercise11Data.Answer.AnswerType.SELECT_TEXT -> {
                    val correctAnswers = answer.text.filter { it.correct }
                        .joinToString("\n") { it.label }
                    learnScreen.showCorrectAnswer(
                        CorrectAnswerFragment(
                            answerText = correctAnswers,
                            onDismiss = {
                                exercisesViewModel.submitResult(false, false, patch)
                            }
                        )
                    )
                }
                Exercise11Data.Answer.AnswerType.SELECT_IMAGE -> {
                    val images = answer.image.filter { it.correct }.map { it.image }
                    learnScreen.showCorrectAnswer(
                        CorrectAnswerFragment(
                            imageUrls = ArrayList(images),
                            onDismiss = {
                                exercisesViewModel.submitResult(false, false, patch)
                            }
                        )
                    )
                }
                Exercise11Data.Answer.AnswerType.SELECT_AUDIO -> {
                    val audios = answer.audio.filter { it.correct }.map { it.audio }
                    learnScreen.showCorrectAnswer(
                        CorrectAnswerFragment(
                            audioUrls = ArrayList(audios),
                            onDismiss = {
                                exercisesViewModel.submitResult(false, false, patch)
                            }
                        )
                    )
                }
                Exercise11Data.Answer.AnswerType.KEYBOARD -> {
                    learnScreen.showCorrectAnswer(
                        CorrectAnswerFragment(
                            answerText = answer.keyboardAnswer,
                            onDismiss = {
                                exercisesViewModel.submitResult(false, false, patch)
                            }
                        )
                    )
                }
                else -> {
                }
            }
        }
    }
}
