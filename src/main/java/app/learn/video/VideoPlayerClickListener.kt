package app.learn.video

import android.view.View
import com.synoza.ui.learn.tabs.videos.VideoPlayerFragment

class VideoPlayerClickListener(val fragment: VideoPlayerFragment) : View.OnClickListener {
    /**
     * Any tap on the attached view brings the player controls back.
     */
    override fun onClick(v: View) {
        fragment.binding.controls.show()
    }
}
