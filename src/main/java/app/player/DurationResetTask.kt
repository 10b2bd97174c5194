/*
 * Runnable that clears the video duration label of a YouTube player seek bar when run.
 */
package app.player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar

internal class DurationResetTask(private val seekBar: YouTubePlayerSeekBar) : Runnable {

    override fun run() {
        seekBar.videoDurationTextView.text = ""
    }
}
