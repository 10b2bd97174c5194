/*
 * Stand-in for ChangeText of the transitionseverywhere library, which no registry here serves: the
 * one behaviour the app asks of it. A TextView whose text changes fades out with the old text and
 * back in with the new one (CHANGE_BEHAVIOR_OUT_IN).
 */
package com.transitionseverywhere

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionValues

class ChangeText : Transition() {

    private var changeBehavior = CHANGE_BEHAVIOR_OUT_IN

    fun setChangeBehavior(changeBehavior: Int): ChangeText = apply { this.changeBehavior = changeBehavior }

    private fun capture(values: TransitionValues) {
        (values.view as? TextView)?.let { values.values[PROPNAME_TEXT] = it.text?.toString() }
    }

    override fun captureStartValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val view = endValues?.view as? TextView ?: return null
        val oldText = startValues?.values?.get(PROPNAME_TEXT) as? String ?: return null
        val newText = endValues.values[PROPNAME_TEXT] as? String
        if (oldText == newText) return null
        // The old text shows while fading out, the new one while fading in.
        view.text = oldText
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f).apply {
            var swapped = false
            addUpdateListener {
                if (!swapped && it.animatedFraction >= 0.5f) {
                    swapped = true
                    view.text = newText
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.text = newText
                    view.alpha = 1f
                }
            })
        }
    }

    companion object {
        const val CHANGE_BEHAVIOR_OUT_IN = 3
        private const val PROPNAME_TEXT = "transitionseverywhere:changeText:text"
    }
}
