/*
 * Sets the edit fragment back to READY on click. It releases the audio player first, but only
 * while playback is in progress.
 */
package app.homework

import android.view.View
import com.synoza.ui.homework.HomeworkEditFragment

class PlaybackResetClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.state == HomeworkEditFragment.State.PLAYING) {
            fragment.audioPlayer?.release()
        }
        fragment.state = HomeworkEditFragment.State.READY
    }
}
