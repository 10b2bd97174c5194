/*
 * Listens to a YouTube player and keeps its latest video id, playing flag, playback position and
 * one kind of error in public fields for other code to read. Each callback overwrites only its own
 * field.
 */
package app.player2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as BasePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as Exercise2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState as Mode
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError as Result

class PlaybackTracker : BasePlayerListener() {
    var currentVideoId: String? = null
    var isPlaying = false
    var isReady = false
    var currentSecond = 0f
    var playerError: Result? = null

    override fun onStateChange(youTubePlayer: Exercise2, state: Mode) {
        when (state) {
            Mode.PLAYING -> isPlaying = true
            // Only PAUSED and ENDED clear the flag. Buffering, cued and other states leave it as
            // it was, so a buffer stall during playback still reads as playing.
            Mode.PAUSED, Mode.ENDED -> isPlaying = false
            else -> { /* Do nothing. */
            }
        }
    }

    override fun onVideoId(youTubePlayer: Exercise2, videoId: String) {
        currentVideoId = videoId
    }

    override fun onCurrentSecond(youTubePlayer: Exercise2, second: Float) {
        currentSecond = second
    }

    override fun onError(youTubePlayer: Exercise2, error: Result) {
        // Only the HTML5 player error is stored; other errors are ignored, and nothing here clears
        // a stored error.
        if (error == Result.HTML_5_PLAYER) {
            playerError = error
        }
    }

}
