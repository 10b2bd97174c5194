/*
 * Polls the audio view's player and refreshes its time label and seek bar, rescheduling itself on
 * the view every updateInterval, also while the duration is still unknown.
 */
package app.ui.widgets

import app.util.formatHumanReadable
import com.synoza.views.AudioView
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class ProgressUpdater(
    private val view: AudioView
) : Runnable {

    override fun run() {
        // -9223372036854775807 marks a time that is not known yet
        if (view.duration == -9223372036854775807L) {
            view.duration = view.player.duration
        }
        val progress: Double
        if (view.duration != -9223372036854775807L) {
            progress = view.player.currentPosition.toDouble() / view.duration
            val currentTime = view.duration * progress
            view.binding.textTime.text = "${currentTime.roundToLong().formatHumanReadable()} / ${view.duration.formatHumanReadable()}"
            if (!view.seeking) {
                // The seek bar gets a percentage, so 30 s of 120 s gives 0.25 and then 25; it is
                // left alone while seeking is set.
                val progressInt = progress.times(100.0).roundToInt()
                view.binding.seekBar.progress = progressInt
            }
        }
        view.postDelayed(this, view.updateInterval)
    }
}
