/*
 * Zero-argument action that, when invoked, launches playVideoCoroutine for its fixed video through
 * the fragment's launch helper.
 */
package app.learn.video

import com.synoza.models.learn.Video
import com.synoza.ui.learn.tabs.videos.TabVideosFragment
import common.FragmentBindingUtils.launch as launchIn

class PlayVideoAction(private val fragment: TabVideosFragment, video: Video) : () -> Unit {
	private val video = video

	override fun invoke() {
		launchIn(fragment) { playVideoCoroutine(fragment, video) }
	}
}
