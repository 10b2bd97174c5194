package app.ui.screens

import app.ui.util.fadeOut
import com.synoza.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Ends a language change begun by LanguagesView.applyLanguage: the screenshot in imageBlur covers
 * the screen while it is attached again in the new language, then fades out and is released.
 */
class ChangeLanguageCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Time for the posted attach to run and the screen to draw under the screenshot.
        delay(REDRAW_DELAY_MS)
        val imageBlur = activity.binding?.imageBlur ?: return
        imageBlur.fadeOut(FADE_DURATION_MS) { imageBlur.setImageDrawable(null) }
    }

    private companion object {
        const val REDRAW_DELAY_MS = 500L
        const val FADE_DURATION_MS = 300L
    }
}
