package app.learn.video

import android.view.View
import com.synoza.models.learn.Video
import com.synoza.ui.learn.tabs.videos.TabVideosFragment
import common.FragmentBindingUtils.launch as launchIn

class VideoClickListener(private val fragment: TabVideosFragment, private val video: Video) : View.OnClickListener {
	override fun onClick(view: View) = with(fragment) {
		launchIn(fragment) { playVideoCoroutine(fragment, video) }
		// Throws if words is null, after playback was launched and before the listener is cleared.
		showWords(video.words!!, true)
		binding().videoAutoPlayButton.setOnClickListener(null)
	}
}
