package app.progress

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import common.FragmentBindingUtils
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.synoza.models.branchesTree.DeckExam
import com.synoza.models.branchesTree.DeckList
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import me.tankery.lib.circularseekbar.CircularSeekBar

object ProgressAnimationUtils {

    /**
     * Universal method for animate visual of any progress element (CircularSeekBar or LinearProgressIndicator)
     *
     * @param progressView View representation of progress element. Instance of ([CircularSeekBar] or [LinearProgressIndicator])
     * @param oldProgress Old progress value
     * @param newProgress New progress value which can be more
     *
     */
    fun animateProgress(
        progressView: View,
        oldProgress: Float,
        newProgress: Float,
    ): ValueAnimator {
        // Only the endpoint colours are taken. For example, 20 to 80 blends from the red band
        // straight to the yellow one without settling on the 30–69 colour.
        val startColor = colorForPercent(oldProgress)
        val endColor = colorForPercent(newProgress)
        val progressAnimator: ValueAnimator = ValueAnimator.ofFloat(oldProgress, newProgress)
            .apply {
                addUpdateListener(ProgressColorAnimatorListener(startColor, endColor, progressView))
                interpolator = FastOutSlowInInterpolator()
                duration = 1000L
            }

        // The animator is already running when returned, so the caller can only cancel or observe
        // it.
        progressAnimator.start()
        return progressAnimator
    }

    /**
     * Universal method for animate visual of any deck progress element (CircularSeekBar or LinearProgressIndicator) on deck change
     *
     * @param progressView View representation of progress element. Instance of ([CircularSeekBar] or [LinearProgressIndicator])
     * @param labelView View for update displayed progress value. NULL if this progress not need to update label value.
     * @param old Previous deck
     * @param new Current deck
     */
    fun animateDeckChange(
        progressView: View,
        labelView: CompanyFontTextView?,
        old: DeckList,
        new: DeckList,
    ): ValueAnimator {
        val newExam = new.exam
        val oldPercent = old.percent
        // This shows the old percent before animating. Without an exam, the label then follows
        // the animated percent.
        bindProgress(progressView, labelView, oldPercent, newExam)
        return animateProgress(progressView, oldPercent, new.percent).apply {
            if (newExam == null) addUpdateListener {
                labelView?.setText("${FragmentBindingUtils.toProgressInt(it.animatedValue as Float)}%")
            }
        }
    }

    /**
     * Returns the colour that the progress bar should have for the given progress.
     * @param progress Progress percentage (between 0-100)
     * @return The colour of the range containing the rounded progress, or 0 if no range contains it
     */
    fun colorForPercent(progress: Float): Int {
        // Only 0 to 100 are covered. A toProgressInt result outside that range gets TRANSPARENT.
        val colors = mapOf(
            IntRange(0, 29) to Color.parseColor("#D23200"),
            IntRange(30, 69) to Color.parseColor("#DE781A"),
            IntRange(70, 99) to Color.parseColor("#F3C100"),
            IntRange(100, 100) to Color.parseColor("#1A854B"),
        )
        // The ranges do not overlap, so search order does not matter.
        val range = colors.keys.firstOrNull { FragmentBindingUtils.toProgressInt(progress) in it }
            ?: return Color.TRANSPARENT
        // The key came from this map, so this fallback is never reached.
        return colors[range]
            ?: Color.TRANSPARENT
    }

    fun bindProgress(
        progressView: View,
        labelView: CompanyFontTextView?,
        percent: Float,
        newExam: DeckExam?,
    ) {
        labelView?.run {
            // An exam with 3 correct of 5 shows "3/5"; with no exam, a percent such as 42
            // shows "42%".
            setText(
                newExam?.let { "${it.correct}/${it.total}" }
                    ?: "${FragmentBindingUtils.toProgressInt(percent)}%"
            )
        }
        // The linear bar takes an integer progress and no colour, while the circular one takes the
        // float and a band colour. Other views are left unchanged.
        when (progressView) {
            is LinearProgressIndicator -> {
                progressView.setProgress(FragmentBindingUtils.toProgressInt(percent))
            }
            is CircularSeekBar -> {
                val color = colorForPercent(percent)
                progressView.apply {
                    setCircleProgressColor(color)
                    pointerColor = color
                    setProgress(percent)
                }
            }
        }
    }
}
