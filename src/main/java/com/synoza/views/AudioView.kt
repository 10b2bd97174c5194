/*
 * Plays one audio URL through an ExoPlayer that is built lazily, and mirrors it in the play
 * button, stop button and seek bar. setAudio stores the URL and builds the player, the click
 * listeners call onPlayClick and onStopClick, and ProgressUpdater is posted while playing.
 * onStopClick and releasePlayer read exoPlayer, so they never build a player. The other uses go
 * through player, which builds a new one with the stored URL after a release.
 */
package com.synoza.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import app.binding.ViewAudioBinding
import app.ui.widgets.PlayClickListener
import app.ui.widgets.ProgressUpdater
import app.ui.widgets.StopClickListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.synoza.models.ApiFileUrl

/**
 * An audio file with play/pause, stop and a seek bar showing where it is. The player is made when
 * the audio is set (again on a play after [releasePlayer]) and released with the lifecycle it was
 * given.
 */
class AudioView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    enum class PlaybackState { STOPPED, PLAYING, PAUSED }

    val binding = ViewAudioBinding.inflate(LayoutInflater.from(context), this)

    var playbackState = PlaybackState.STOPPED
        private set

    private var url: String? = null
    private var exoPlayer: ExoPlayer? = null
    private var observedLifecycle: Lifecycle? = null
    private var setupObserver: AudioViewSetupObserver? = null

    /**
     * Builds, prepares and caches a player on the first read. If url is still null, it is prepared
     * with no media item.
     */
    val player: ExoPlayer
        get() = exoPlayer ?: ExoPlayer.Builder(context).build().also { newPlayer ->
            exoPlayer = newPlayer
            newPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Reaching the end resets the view to the start: paused at position 0, play
                    // button unselected, seek bar at 0.
                    if (state == Player.STATE_ENDED) onStopClick()
                }
            })
            url?.let { newPlayer.setMediaItem(MediaItem.fromUri(it)) }
            newPlayer.prepare()
        }

    /** The length in ms, C.TIME_UNSET until the player knows it. */
    var duration = C.TIME_UNSET

    /** While the seek bar is dragged, the progress does not move it. */
    var seeking = false

    val updateInterval = 200L

    private val progressUpdater = ProgressUpdater(this)

    init {
        binding.buttonPlay.setOnClickListener(PlayClickListener(this))
        binding.buttonStop.setOnClickListener(StopClickListener(this))
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) { seeking = true }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // The seek bar is read as a percentage of duration. For example, 25 on a 60000 ms
                // track seeks to 60000 * 25 / 100 = 15000. While the length is unknown, the drop
                // does not seek.
                if (duration != C.TIME_UNSET) player.seekTo(duration * seekBar.progress / 100)
            }
        })
    }

    /** Prepares [audio] to play; the player is released when [lifecycle] is destroyed. */
    fun setAudio(lifecycle: Lifecycle, audio: ApiFileUrl) {
        // Only a new URL drops the old player, so setting the same audio again keeps its position
        // and state.
        if (audio.url != url) releasePlayer()
        url = audio.url
        player
        // The observer on the previous lifecycle is removed first, so only the latest lifecycle
        // keeps one attached.
        setupObserver?.let { observedLifecycle?.removeObserver(it) }
        observedLifecycle = lifecycle
        setupObserver = AudioViewSetupObserver(this).also { lifecycle.addObserver(it) }
    }

    fun onPlayClick() {
        if (playbackState == PlaybackState.PLAYING) {
            player.pause()
            playbackState = PlaybackState.PAUSED
        } else {
            player.play()
            playbackState = PlaybackState.PLAYING
            // Removing the updater before posting it keeps at most one ProgressUpdater queued,
            // even after repeated plays.
            removeCallbacks(progressUpdater)
            post(progressUpdater)
        }
        binding.buttonPlay.isSelected = playbackState == PlaybackState.PLAYING
    }

    fun onStopClick() {
        exoPlayer?.let { it.pause(); it.seekTo(0) }
        removeCallbacks(progressUpdater)
        playbackState = PlaybackState.STOPPED
        binding.buttonPlay.isSelected = false
        binding.seekBar.progress = 0
    }

    fun releasePlayer() {
        // Stops first, so the state, button and seek bar are reset before the player is released.
        onStopClick()
        exoPlayer?.release()
        exoPlayer = null
        // Clearing the length keeps a later seek from using the released track's duration.
        duration = C.TIME_UNSET
    }

    companion object {
        /**
         * Reads through the property, so it builds a player when none exists.
         */
        fun getPlayer(view: AudioView): ExoPlayer = view.player
    }
}
