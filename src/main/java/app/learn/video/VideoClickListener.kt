package app.learn.video

import android.view.View
import com.synoza.models.learn.Video
import com.synoza.ui.learn.tabs.videos.TabVideosFragment

class VideoClickListener(private val fragment: TabVideosFragment, private val video: Video) : View.OnClickListener {
	override fun onClick(view: View) = with(fragment) {
		// Played as a row plays it: the video becomes the current one, so its end is sent.
		playVideo(video, PlayVideoAction(fragment, video))
		// Throws if words is null, after playback was launched and before the listener is cleared.
		showWords(video.words!!, true)
		binding().videoAutoPlayButton.setOnClickListener(null)
	}
}
