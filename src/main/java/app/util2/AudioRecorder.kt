/*
 * Records microphone audio into a file and reports elapsed milliseconds while recording. start()
 * sets up MediaRecorder in the order it requires: source, output format, encoder settings, output
 * file, prepare, start. It then launches a timer coroutine as a child of the caller's coroutine.
 * Recorder errors are passed to the onError callback.
 */
package app.util2

import android.media.MediaRecorder
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class AudioRecorder : MediaRecorder.OnErrorListener {
    val mediaRecorder = MediaRecorder()
    var recording = false
    /**
     * Cancelling this job ends progress reports and causes one last elapsed-time report.
     */
    var progressJob: Job? = null
    private var progressIntervalMs = 0
    private var onProgress: ((Long) -> Unit)? = null
    private var onError: (() -> Unit)? = null

    init {
        mediaRecorder.setOnErrorListener(this)
    }

    suspend fun start(file: File, onProgress: ((Long) -> Unit)?, onError: (() -> Unit)?) {
        // Fixed at 33 ms, so about 30 progress reports a second.
        progressIntervalMs = 33
        this.onProgress = onProgress
        this.onError = onError
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // 128 kbit/s at 44.1 kHz.
        mediaRecorder.setAudioEncodingBitRate(128000)
        mediaRecorder.setAudioSamplingRate(44100)
        mediaRecorder.setOutputFile(file.absolutePath)
        mediaRecorder.prepare()
        mediaRecorder.start()
        recording = true
        progressJob?.cancel()
        progressJob =
            CoroutineScope(coroutineContext).launch {
                // Elapsed time is counted from the start of this coroutine, which runs after the
                // recorder has started.
                val startTime = System.currentTimeMillis()
                try {
                    while (isActive) {
                        delay(progressIntervalMs.toLong())
                        val currentTime = System.currentTimeMillis()
                        this@AudioRecorder.onProgress?.invoke(currentTime - startTime)
                    }
                }
                catch (e: CancellationException) {
                    val currentTime = System.currentTimeMillis()
                    this@AudioRecorder.onProgress?.invoke(currentTime - startTime)
                }
            }
    }

    override fun onError(mr: MediaRecorder, what: Int, extra: Int) {
        // The what and extra codes are not passed on.
        onError?.invoke()
    }
}
