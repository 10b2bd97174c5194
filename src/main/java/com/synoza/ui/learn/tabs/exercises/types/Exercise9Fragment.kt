package com.synoza.ui.learn.tabs.exercises.types

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.AnswerOption
import app.exercise2.CorrectAnswerFragment
import callbacks.Exercise9ActionListener
import callbacks.Exercise9AnswerWatcher
import callbacks.Exercise9DeferredRunnable
import callbacks.Exercise9OptionListener
import callbacks.Exercise9SelectListener
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.BaseExercisePatchData
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise9Data
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import extensions.viewBinding
import kotlinx.serialization.Serializable
import titles.ExerciseTitles

/**
 * Fill the gaps: the sentence with a gap for each word it offers or has typed. A tap on an offered
 * word chooses it, a tap on a gap then puts it there (and the gap's word back); a tap on a filled
 * gap with no word chosen takes its word out. The answer is right when each gap holds its word of
 * the sentence, a typed one with case and outer spaces left aside.
 */
class Exercise9Fragment : BaseExerciseTypeFragment(R.layout.fragment_exercise9) {

    @Serializable
    data class Data(
        val exercise: Exercise<Exercise9Data>,
        val learnDeck: LearnDeck,
    )

    sealed class OptionItem {
        var state = ChoiceOptionItem.ChoiceState.NORMAL

        /** A gap to type [answer] into; [text] is what is typed. */
        class TextOptionItem(val answer: String) : OptionItem() {
            var text = ""
            var edit: EditText? = null
        }

        sealed class ChoiceOptionItem : OptionItem() {
            enum class ChoiceState { NORMAL, SELECTED, RIGHT, WRONG }
        }

        /** A gap for [word], or an offered [word]; [option] shows it, [filledBy] is the offered word in a gap. */
        class AnswerHolder(val word: String) : ChoiceOptionItem() {
            var option: AnswerOption? = null
            var filledBy: AnswerHolder? = null
        }
    }

    private val binding by viewBinding(Exercise9Binder)

    private val data by lazy {
        App.json.decodeFromString(Data.serializer(), arguments?.getString("ARG_DATA").orEmpty())
    }

    val fadeDuration = 300L

    /** The sentence's gaps in order, and the words offered. */
    val gaps = mutableListOf<OptionItem>()
    val offered = mutableListOf<OptionItem.AnswerHolder>()
    private var chosen: OptionItem.AnswerHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAnswerButtons(binding.layoutAnswerButtons, binding.viewExamInterceptor, data.exercise, data.learnDeck)
        binding.textTitle.text = ExerciseTitles.format(requireContext(), data.exercise)
        deckProgressFragment.setData(data.learnDeck, data.exercise)
        exerciseQuestionFragment.setQuestion(data.exercise.data.question, data.exercise.data.appendix)

        val answer = data.exercise.data.answer
        for (word in answer.sentence) {
            when (word) {
                in answer.options -> gaps += OptionItem.AnswerHolder(word).also { gap ->
                    gap.option = AnswerOption.inflate(layoutInflater, binding.flexboxText, true).apply {
                        textWord.setText(R.string.exercise9_gap)
                    }
                }
                in answer.typed -> gaps += OptionItem.TextOptionItem(word).also { gap ->
                    gap.edit = EditText(requireContext()).apply {
                        minEms = 4
                        setSingleLine()
                        addTextChangedListener(Exercise9AnswerWatcher(gap, this@Exercise9Fragment))
                        binding.flexboxText.addView(this)
                    }
                }
                else -> binding.flexboxText.addView(TextView(requireContext()).apply {
                    text = word
                    setPadding(8, 8, 8, 8)
                })
            }
        }
        for (word in answer.options) {
            offered += OptionItem.AnswerHolder(word).also { holder ->
                holder.option = AnswerOption.inflate(layoutInflater, binding.flexboxSelect, true).apply {
                    textWord.text = word
                    root.setOnClickListener(Exercise9ActionListener(this@Exercise9Fragment, holder))
                }
            }
        }
        gaps.forEach { setOptionState(it, OptionItem.ChoiceOptionItem.ChoiceState.NORMAL, false) }
        listenGaps()
        onProgressChanged(speed)
    }

    /** A tap on a gap puts the chosen word there, or else takes the gap's word out. */
    private fun listenGaps() {
        val word = chosen
        gaps.filterIsInstance<OptionItem.AnswerHolder>().forEach { gap ->
            gap.option?.root?.setOnClickListener(
                if (word != null) Exercise9SelectListener(this, gap, word) else Exercise9OptionListener(gap, this)
            )
        }
    }

    /** [fromOffered]: a tap on an offered word chooses it (or drops the choice); else a tap on a gap takes its word out. */
    fun selectOption(holder: OptionItem.AnswerHolder, fromOffered: Boolean) {
        if (fromOffered) {
            chosen?.let { setOptionState(it, OptionItem.ChoiceOptionItem.ChoiceState.NORMAL, true) }
            chosen = holder.takeIf { it != chosen }
            chosen?.let { setOptionState(it, OptionItem.ChoiceOptionItem.ChoiceState.SELECTED, true) }
            listenGaps()
            return
        }
        val word = holder.filledBy ?: return
        val gapOption = holder.option ?: return
        val flying = flyingCopy(gapOption)
        holder.filledBy = null
        gapOption.textWord.setText(R.string.exercise9_gap)
        gapOption.imageRemove.visibility = View.GONE
        gapOption.root.visibility = View.INVISIBLE
        setOptionState(holder, OptionItem.ChoiceOptionItem.ChoiceState.NORMAL, false)
        binding.layoutAbsolute.post(Exercise9DeferredRunnable(binding.root, false, this, flying, holder, word))
    }

    /** Puts offered [userHolder]'s word in gap [corrHolder], the gap's word going back; [fromText] puts it at once. */
    fun revealAnswer(corrHolder: OptionItem.AnswerHolder, userHolder: OptionItem.AnswerHolder, fromText: Boolean) {
        val gapOption = corrHolder.option ?: return
        val wordOption = userHolder.option ?: return
        corrHolder.filledBy?.option?.root?.visibility = View.VISIBLE
        setOptionState(userHolder, OptionItem.ChoiceOptionItem.ChoiceState.NORMAL, false)
        chosen = null
        listenGaps()
        corrHolder.filledBy = userHolder
        gapOption.textWord.text = userHolder.word
        setOptionState(corrHolder, OptionItem.ChoiceOptionItem.ChoiceState.NORMAL, false)
        if (fromText) {
            wordOption.root.visibility = View.INVISIBLE
            gapOption.imageRemove.visibility = View.VISIBLE
            return
        }
        val flying = flyingCopy(wordOption)
        wordOption.root.visibility = View.INVISIBLE
        gapOption.root.visibility = View.INVISIBLE
        binding.layoutAbsolute.post(Exercise9DeferredRunnable(binding.root, true, this, flying, corrHolder, userHolder))
    }

    /** [view]'s place over layoutAbsolute. */
    private fun positionOf(view: View): Pair<Float, Float> {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val base = IntArray(2).also { binding.layoutAbsolute.getLocationInWindow(it) }
        return (at[0] - base[0]).toFloat() to (at[1] - base[1]).toFloat()
    }

    /** A copy of [option] over layoutAbsolute at its place, to fly to another. */
    private fun flyingCopy(option: AnswerOption): AnswerOption {
        val copy = AnswerOption.inflate(layoutInflater, binding.layoutAbsolute, false)
        copy.textWord.text = option.textWord.text
        copy.textWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, option.textWord.textSize)
        binding.layoutAbsolute.addView(copy.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val (x, y) = positionOf(option.root)
        copy.root.x = x
        copy.root.y = y
        return copy
    }

    /** Flies [ans] to [target]'s place, then runs [onEnd]. */
    fun animateOption(ans: AnswerOption, target: AnswerOption, onEnd: Runnable) {
        val (x, y) = positionOf(target.root)
        ans.root.animate().x(x).y(y).setDuration(fadeDuration).withEndAction(onEnd)
    }

    fun setOptionState(item: OptionItem, state: OptionItem.ChoiceOptionItem.ChoiceState, animated: Boolean) {
        item.state = state
        val view = when (item) {
            is OptionItem.TextOptionItem -> item.edit
            is OptionItem.AnswerHolder -> item.option?.root
        } ?: return
        view.setBackgroundResource(
            when (state) {
                OptionItem.ChoiceOptionItem.ChoiceState.NORMAL -> R.drawable.exercise_word_background
                OptionItem.ChoiceOptionItem.ChoiceState.SELECTED -> R.drawable.exercise8_active_background
                OptionItem.ChoiceOptionItem.ChoiceState.RIGHT -> R.drawable.exercise8_paired_background
                OptionItem.ChoiceOptionItem.ChoiceState.WRONG -> R.drawable.exercise9_wrong_background
            }
        )
        if (animated) {
            view.alpha = 0.5f
            view.animate().setDuration(fadeDuration).alpha(1f)
        }
    }

    /** The gap's word as it is answered: the one in it, or the one typed without outer spaces. */
    private fun given(gap: OptionItem) = when (gap) {
        is OptionItem.TextOptionItem -> gap.text.trim()
        is OptionItem.AnswerHolder -> gap.filledBy?.word.orEmpty()
    }

    private fun isRight(gap: OptionItem) = when (gap) {
        is OptionItem.TextOptionItem -> given(gap).equals(gap.answer, ignoreCase = true)
        is OptionItem.AnswerHolder -> given(gap) == gap.word
    }

    /** Marks each gap right or wrong; whether all are right. */
    override fun isAnswerChecked(): Boolean {
        exerciseQuestionFragment.stopMediaPlayback()
        gaps.forEach {
            setOptionState(it, if (isRight(it)) OptionItem.ChoiceOptionItem.ChoiceState.RIGHT else OptionItem.ChoiceOptionItem.ChoiceState.WRONG, true)
        }
        return gaps.all { isRight(it) }
    }

    override fun onNextClicked() {
        val isCorrect = isAnswerChecked()
        val patchData = BaseExercisePatchData(joinAnswers(gaps.map { given(it) }))
        if (isCorrect) {
            exercisesViewModel.submitResult(true, false, patchData)
            return
        }
        onWrongAnswer(patchData)
    }

    override fun onProgressChanged(progress: Float) {
        binding.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * progress)
        (gaps + offered).forEach {
            val text = (it as? OptionItem.AnswerHolder)?.option?.textWord ?: (it as? OptionItem.TextOptionItem)?.edit
            text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerTextSize * progress)
        }
    }

    /** The sentence is shown, its right words put in the wrong gaps, and the answer given sent. */
    override fun onLastExercise() {
        val patchData = BaseExercisePatchData(joinAnswers(gaps.map { given(it) }))
        gaps.filterNot { isRight(it) }.forEach { gap ->
            when (gap) {
                is OptionItem.TextOptionItem -> gap.edit?.setText(gap.answer)
                is OptionItem.AnswerHolder -> offered.firstOrNull { word -> word.word == gap.word && gaps.none { (it as? OptionItem.AnswerHolder)?.filledBy == word && isRight(it) } }
                    ?.let { word ->
                        gaps.filterIsInstance<OptionItem.AnswerHolder>().filter { it.filledBy == word }.forEach { it.filledBy = null }
                        revealAnswer(gap, word, fromText = true)
                    }
            }
        }
        learnScreen.showCorrectAnswer(CorrectAnswerFragment(data.exercise.data.answer.sentence.joinToString(" "), Gravity.TOP or Gravity.START) {
            exercisesViewModel.submitResult(false, false, patchData)
        })
    }
}
