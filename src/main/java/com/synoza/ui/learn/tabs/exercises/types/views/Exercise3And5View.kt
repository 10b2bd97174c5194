/*
 * Holds the two word rows of an exercise under a text shown while the answer is empty. setup
 * clears both rows and rebuilds them from its lists, and each tap afterwards moves a word between
 * the rows by making a new view for it. The getters read the visible words of a row in child
 * order. setTextSize sizes the words already shown and every word made after it.
 */
package com.synoza.ui.learn.tabs.exercises.types.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.diya.pochatok.R
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent

/**
 * The answer of exercises 3 and 5: the words picked, over the words left to pick. A tap on a word
 * to pick moves it to the end of the answer (to its start when aligned RIGHT, so the answer is
 * held in reverse of a right-to-left reading); a tap on a picked word gives it back. With
 * [setup]'s storeHint a picked word keeps its place among the words to pick, hidden.
 */
class Exercise3And5View(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    enum class Alignment { LEFT, RIGHT, CENTER }

    private val answerLayout = FlexboxLayout(context).apply { flexWrap = FlexWrap.WRAP }
    private val inputLayout = FlexboxLayout(context).apply { flexWrap = FlexWrap.WRAP }
    private val emptyView = TextView(context)
    private var alignment = Alignment.LEFT
    private var storeHint = false
    /**
     * 0 means no size was set yet, so new words keep the TextView default until setTextSize runs.
     */
    private var textSizePx = 0f

    init {
        orientation = VERTICAL
        addView(emptyView)
        addView(answerLayout)
        addView(inputLayout)
    }

    fun setup(
        alignment: Alignment,
        storeHint: Boolean,
        emptyText: String,
        initialAnswer: List<String>,
        availableAnswer: List<String>,
    ) {
        this.alignment = alignment
        this.storeHint = storeHint
        emptyView.text = emptyText
        val justify = when (alignment) {
            Alignment.LEFT -> JustifyContent.FLEX_START
            Alignment.RIGHT -> JustifyContent.FLEX_END
            Alignment.CENTER -> JustifyContent.CENTER
        }
        answerLayout.justifyContent = justify
        inputLayout.justifyContent = justify
        answerLayout.removeAllViews()
        inputLayout.removeAllViews()
        initialAnswer.forEach { answerLayout.addView(wordView(it, picked = true)) }
        availableAnswer.forEach { inputLayout.addView(wordView(it, picked = false)) }
        // Only the initial answer decides this; the words to pick do not affect it.
        emptyView.isVisible = initialAnswer.isEmpty()
    }

    fun getAnswerWords(): List<String> = words(answerLayout)

    fun getInputWords(): List<String> = words(inputLayout)

    fun setTextSize(size: Float) {
        textSizePx = size
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        for (layout in listOf(answerLayout, inputLayout)) {
            // Every child here comes from wordView, so the cast holds.
            for (i in 0 until layout.childCount) (layout.getChildAt(i) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    private fun words(layout: FlexboxLayout): List<String> =
        (0 until layout.childCount).map { layout.getChildAt(it) }.filter { it.isVisible }.map { (it as TextView).text.toString() }

    private fun wordView(word: String, picked: Boolean): TextView = TextView(context).apply {
        text = word
        if (textSizePx > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        setBackgroundResource(R.drawable.exercise_word_background)
        // With a density of 2.0 this gives 16 px, so the padding is 16 px across and 8 px up and
        // down, and each margin is 8 px.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        layoutParams = FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(padding / 2, padding / 2, padding / 2, padding / 2)
        }
        // picked is fixed when the view is made, so a word that changes rows gets a new view
        // rather than being moved.
        setOnClickListener { if (picked) giveBack(this) else pick(this) }
    }

    private fun pick(view: TextView) {
        val word = view.text.toString()
        // INVISIBLE keeps the word's space in the row, so the other words don't shift.
        if (storeHint) view.visibility = View.INVISIBLE else inputLayout.removeView(view)
        val answerView = wordView(word, picked = true)
        if (alignment == Alignment.RIGHT) answerLayout.addView(answerView, 0) else answerLayout.addView(answerView)
        emptyView.isVisible = false
    }

    private fun giveBack(view: TextView) {
        val word = view.text.toString()
        answerLayout.removeView(view)
        // With two picked words "a", the first hidden "a" in child order shows again, whichever of
        // them was tapped.
        val hidden = (0 until inputLayout.childCount).map { inputLayout.getChildAt(it) as TextView }
            .firstOrNull { !it.isVisible && it.text.toString() == word }
        // With no hidden match, as when storeHint is off, the word goes back to the end of the row
        // and not to its old place.
        if (hidden != null) hidden.visibility = View.VISIBLE else inputLayout.addView(wordView(word, picked = false))
        emptyView.isVisible = answerLayout.childCount == 0
    }
}
