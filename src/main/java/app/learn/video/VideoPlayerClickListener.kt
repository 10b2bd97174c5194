/*
 * Makes a tap on a view show the player controls of the given fragment's exoPlayerView.
 */
package app.learn.video

import android.view.View
import app.ui.screens.VideoPlayerNewFragment as VideoPlayerFragment

class VideoPlayerClickListener(val fragment: VideoPlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding.exoPlayerView.showController()
    }
}
