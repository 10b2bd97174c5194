/*
 * Declares callbacks for YouTubePlayer events from the android-youtube-player library. The imports
 * alias its types, so Exercise2 is the player, Answer a playback quality, Hint a playback rate,
 * Mode a player state and Result a player error. Every callback receives the player as its first
 * argument.
 */
package app.ui.events

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality as Answer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as Exercise2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate as Hint
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState as Mode
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError as Result

interface StateListener {
    abstract fun onAnswered(exercise: Exercise2, answer: Answer)

    abstract fun onFinished(exercise: Exercise2)

    abstract fun onHintShown(exercise: Exercise2, hint: Hint)

    abstract fun onModeChanged(exercise: Exercise2, mode: Mode)

    abstract fun onOffsetChanged(exercise: Exercise2, offset: Float)

    abstract fun onProgressChanged(exercise: Exercise2, progress: Float)

    /**
     * This is the only callback whose value may be null.
     */
    abstract fun onResultChanged(exercise: Exercise2, result: Result?)

    abstract fun onScaleChanged(exercise: Exercise2, scale: Float)

    abstract fun onStarted(exercise: Exercise2)

    abstract fun onTextChanged(exercise: Exercise2, text: String)
}
