/*
 * Starts playback of the homework audio. It prefers a freshly recorded local file, falls back to
 * the stored audio URL, and does nothing if neither exists. The player's progress callback drives
 * the progress bar and the time labels, and completion or an error puts the fragment back to
 * STOPPED. Only once play() returns without throwing does the code reset the elapsed label and
 * switch to PLAYING; an exception there shows a snackbar instead.
 */
package com.synoza.ui.homework

import android.net.Uri
import com.diya.pochatok.R
import com.google.android.exoplayer2.C
import kotlin.math.roundToInt
import app.ui.util.FragmentUtils.showSnackbar
import util.time.formatDuration as formatTime
import kotlin.math.roundToLong

class StartPlayingCoroutine(private val fragment: com.synoza.ui.homework.HomeworkEditFragment) {
    suspend fun run() {
        try {
            val audioSource = fragment.recordedFile?.let { Uri.fromFile(it) }
                ?: fragment.data.homework?.userData?.audio?.url?.let { Uri.parse(it) }
                ?: return
            // Progress is a fraction, so 0.25 of a 60000 ms track sets the bar to 25 and the
            // elapsed time to 15000 ms.
            fragment.audioPlayer?.play(
                uri = audioSource,
                onProgress = { progress, durationMs ->
                    fragment.binding().progressAudio.progress = (100f * progress).roundToInt()
                    fragment.binding().textAudioTime.text = formatTime((durationMs * progress).roundToLong()) + " / "

                    // The total duration is shown once it becomes known
                    if (fragment.positionMs == 0L && durationMs != C.TIME_UNSET) {
                        // Once positionMs is nonzero, the limit label is not written again.
                        fragment.positionMs = durationMs
                        fragment.binding().textAudioTimeLimit.text = formatTime(durationMs)
                    }
                },
                onComplete = {
                    fragment.state = com.synoza.ui.homework.HomeworkEditFragment.State.STOPPED
                },
                onError = {
                    fragment.state = com.synoza.ui.homework.HomeworkEditFragment.State.STOPPED
                    fragment.showSnackbar(R.string.error_play_audio, -1)
                }
            )
        } catch (ex: Exception) {
            fragment.showSnackbar(R.string.error_play_audio, -1)
            return
        }
        try {
            fragment.binding().textAudioTime.text = formatTime(0) + " / "
            fragment.state = com.synoza.ui.homework.HomeworkEditFragment.State.PLAYING
        } catch (ex: Exception) {
            fragment.showSnackbar(R.string.error_play_audio, -1)
        }
    }
}
