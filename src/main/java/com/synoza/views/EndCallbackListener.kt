/*
 * Runs a callback when an animation ends unless it was cancelled first; the flag is never reset,
 * so one cancel suppresses every later end.
 */
package com.synoza.views

import android.animation.Animator

class EndCallbackListener(private val callback: () -> Unit) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            callback.invoke()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
