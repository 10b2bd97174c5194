/*
 * Plays one audio URI at a time through ExoPlayer and reports playback progress to callbacks.
 * play() stores the callbacks, prepares the media and suspends until the listener methods below
 * either complete or fail readyWaiter. Only then does it start a polling loop that reads the
 * position. The listener methods share readyWaiter, progressJob and the callbacks with play(), and
 * it is the ENDED state that stops polling and reports completion. release() stops polling and the
 * player, and a later play() can prepare the same player again.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import app.ui.widgets.PlayerFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class AudioExoPlayer(
    context: Context
) : Player.Listener {
    /**
     * Receives the played fraction and the duration in milliseconds, for example 1500 ms of 6000
     * ms gives 0.25.
     */
    private var onProgress: ((Float, Long) -> Unit)? = null
    private var progressIntervalMs = 0
    val player = SimpleExoPlayer.Builder(context).build()
    /**
     * The object returned by invoking PlayerFactory becomes the data source factory for every
     * ProgressiveMediaSource built in play().
     */
    private val dataSourceFactory = PlayerFactory(context)()
    /**
     * Non-null only while a play() call is waiting for READY, which decides whether onPlayerError
     * fails that call or uses onError.
     */
    private var readyWaiter: CompletableDeferred<Unit>? = null
    private var onComplete: (() -> Unit)? = null
    private var onError: ((ExoPlaybackException) -> Unit)? = null
    private var progressJob: Job? = null

    init {
        // Registering in init means state and error callbacks reach this instance before any
        // play() call.
        player.addListener(this)
    }

    suspend fun play(
        uri: Uri,
        speed: Float = 1f,
        progressIntervalMs: Int = 33,
        onProgress: ((Float, Long) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onError: ((ExoPlaybackException) -> Unit)? = null
    ) {
        // Cancelling first keeps at most one polling loop running when play() is called again.
        progressJob?.cancel()
        progressJob = null
        this.progressIntervalMs = progressIntervalMs
        this.onProgress = onProgress
        this.onComplete = onComplete
        this.onError = onError
        // Created before prepare() so that a READY or error raised during preparation already
        // finds it.
        readyWaiter = CompletableDeferred()
        val mediaSource = ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        player.playbackParameters = PlaybackParameters(speed)
        player.playWhenReady = true
        player.setMediaSource(mediaSource)
        player.prepare()
        // Wait until the player reports STATE_READY (or fails)
        readyWaiter?.await()
        progressJob =
            CoroutineScope(coroutineContext).launch {
                while (isActive) {
                    // The field is read on every tick, so the interval from the latest play()
                    // applies; the default of 33 ms gives roughly 30 updates a second.
                    delay(this@AudioExoPlayer.progressIntervalMs.toLong())
                    val progress = player.currentPosition.toFloat() / player.duration
                    this@AudioExoPlayer.onProgress?.invoke(progress, player.duration)
                }
            }
    }

    @SuppressLint("SwitchIntDef")
    override fun onPlayerStateChanged(playWhenReady: Boolean, @Player.State playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY ->
                readyWaiter
                    ?.complete(Unit)
                    .also {
                        // Clearing the waiter means later READY transitions, for example after
                        // buffering, do nothing here.
                        readyWaiter = null
                    }
            Player.STATE_ENDED -> {
                progressJob?.cancel()
                progressJob = null
                // Polling is cancelled first, so the final report of exactly 1f comes after any
                // tick and just before onComplete.
                onProgress?.invoke(1f, player.duration)
                onComplete?.invoke()
            }
            else ->
                Unit
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // This makes a pending play() call throw this error; with none pending, onError tells the caller.
        val waiter = readyWaiter
        readyWaiter = null
        // Only ExoPlaybackException instances reach onError; other PlaybackException types are
        // dropped when no play() is waiting.
        if (waiter != null) waiter.completeExceptionally(error)
        else (error as? ExoPlaybackException)?.let { onError?.invoke(it) }
    }

    fun release() {
        progressJob?.cancel()
        progressJob = null
        // Stopping and clearing the media items resets the player and drops its media source.
        player.stop()
        player.clearMediaItems()
        // The player stays paused until the next play() turns this back on.
        player.playWhenReady = false
    }
}
