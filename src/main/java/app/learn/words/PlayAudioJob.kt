/*
 * Plays the audio at the given URL through the fragment's player and mirrors playback on the audio
 * indicator. Progress updates set the indicator's value. Completion, a reported error or a thrown
 * exception each call animateIndicator with 0.2f, and the latter two also show an error snackbar.
 */
package app.learn.words

import android.net.Uri
import app.ui.util.FragmentUtils.showSnackbar
import com.diya.pochatok.R
import common.FragmentBindingUtils.toProgressInt
import extensions.animateIndicator

internal suspend fun TabWordsFragment.PlayAudioJob(audioUrl: String) {
    try {
        // The ratio is scaled to percent before conversion, so a ratio of 0.5 passes 50f to
        // toProgressInt.
        audioPlayer?.play(
            uri = Uri.parse(audioUrl),
            onProgress = { ratio: Float, duration: Long ->
                binding.indicatorAudio.setProgress(toProgressInt(ratio * 100))
            },
            onComplete = {
                binding.indicatorAudio.animateIndicator(
                    audioIconPlayingColor,
                    false,
                    0.2f,
                )
            },
            onError = { it ->
                binding.indicatorAudio.animateIndicator(
                    audioIconPlayingColor,
                    false,
                    0.2f,
                )
                showSnackbar(R.string.error_play_audio, -1)
            }
        )

        // This runs right after play returns, with 1.0f instead of 0.2f. It also runs when
        // audioPlayer is null, because the safe call then just skips playback.
        binding.indicatorAudio.animateIndicator(
            audioIconPlayingColor,
            false,
            1.0f,
        )
    }
    catch (e: Exception) {
        // A playback error is thrown here: the indicator stops spinning and the snackbar
        // shows, as onError would do.
        binding.indicatorAudio.animateIndicator(
            audioIconPlayingColor,
            false,
            0.2f,
        )
        showSnackbar(R.string.error_play_audio, -1)
    }
}
