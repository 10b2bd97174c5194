/*
 * Switches the videos tab into full screen when isFullScreen is false, and out otherwise.
 */
package app.learn.video

import com.synoza.ui.learn.tabs.videos.TabVideosFragment

class FullScreenToggleAction(private val fragment: TabVideosFragment) : () -> Unit {
	override fun invoke() {
		if (!fragment.isFullScreen) fragment.enterFullScreen()
		else fragment.exitFullScreen()
	}
}
