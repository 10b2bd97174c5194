/*
 * Records the most recent state reported by a YouTube player, reading UNKNOWN until the first
 * state change arrives. The duration, video id and position callbacks are overridden with empty
 * bodies and ignore their data.
 */
package app.player2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as BasePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as Exercise2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState as Mode

class StateRecorder : BasePlayerListener() {
    var state = Mode.UNKNOWN

    override fun onVideoDuration(youTubePlayer: Exercise2, duration: Float) {
    }

    override fun onStateChange(youTubePlayer: Exercise2, state: Mode) {
        this.state = state
    }

    override fun onVideoId(youTubePlayer: Exercise2, videoId: String) {
    }

    override fun onCurrentSecond(youTubePlayer: Exercise2, second: Float) {
    }
}
