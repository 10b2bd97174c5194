/*
 * Brings every word pair of Exercise8Fragment to full opacity. With fadeIn, it waits fadeDuration
 * and then animates both views over fadeDuration; otherwise it sets them at once.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.widget.TextView
import kotlinx.coroutines.delay

suspend fun Exercise8Fragment.wordsFade(fadeIn: Boolean) {
    if (fadeIn) {
        delay(fadeDuration)
    }
    wordViews.forEach { (translation: TextView, wordRu: TextView) ->
        if (fadeIn) {
            // animate() returns immediately, so the function returns after the delay, before the
            // fades finish.
            translation.animate().setDuration(fadeDuration).alpha(1f)
            wordRu.animate().setDuration(fadeDuration).alpha(1f)
        }
        else {
            translation.alpha = 1f
            wordRu.alpha = 1f
        }
    }
}
