/*
 * Starts recording into a file supplied by the fragment, then zeroes positionMs and marks the
 * fragment RECORDING once start() returns without throwing. Each progress tick stores the elapsed
 * time and scales it against maxDurationMs for the bar. Reaching the limit stops the recorder
 * here, stores the recording file, sets STOPPED and notifies the fragment. Recorder errors return
 * the fragment to READY with a snackbar.
 */
package com.synoza.ui.homework

import com.diya.pochatok.R
import kotlin.math.roundToInt
import app.ui.util.FragmentUtils.showSnackbar
import util.time.formatDuration as formatTime

class StartRecordingCoroutine(private val fragment: com.synoza.ui.homework.HomeworkEditFragment) {
    suspend fun run() {
        try {
            // With maxDurationMs 60000, a tick at 15000 ms sets the bar to 25.
            fragment.audioRecorder?.start(
                file = fragment.createRecordingFile(),
                onProgress = { durationMs ->
                    fragment.positionMs = durationMs
                    fragment.binding().progressAudio.progress = ((durationMs / fragment.maxDurationMs.toFloat()) * 100f).roundToInt()
                    fragment.binding().textAudioTime.text = formatTime(durationMs) + " / "
                    // Recording stops on its own once the maximum duration is reached
                    if (durationMs >= fragment.maxDurationMs) {
                        fragment.audioRecorder?.let { audioRecorder ->
                            if (audioRecorder.recording) {
                                // The job is cancelled and cleared before the MediaRecorder stops,
                                // and the flag is reset so that a later tick at the limit skips
                                // stop().
                                audioRecorder.progressJob?.cancel()
                                audioRecorder.progressJob = null

                                audioRecorder.mediaRecorder.stop()
                                audioRecorder.recording = false
                            }
                        }
                        fragment.recordedFile = fragment.createRecordingFile()
                        fragment.state = com.synoza.ui.homework.HomeworkEditFragment.State.STOPPED
                        fragment.onRecordingFinished()
                    }
                },
                onError = {
                    fragment.state = com.synoza.ui.homework.HomeworkEditFragment.State.READY
                    fragment.showSnackbar(R.string.error_record_audio, -1)
                }
            )
        } catch (ex: Exception) {
            fragment.showSnackbar(R.string.error_record_audio, -1)
            return
        }
        try {
            fragment.positionMs = 0L
            fragment.state = com.synoza.ui.homework.HomeworkEditFragment.State.RECORDING
        } catch (ex: Exception) {
            fragment.showSnackbar(R.string.error_record_audio, -1)
        }
    }
}
