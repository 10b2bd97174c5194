/*
 * Loads the video into the player, swaps the info layout for the player view, and records the
 * video as playing and loaded.
 */
package app.learn.video

import androidx.core.view.isVisible
import app.ui.util.fadeOut
import com.synoza.models.learn.Video
import com.synoza.ui.learn.tabs.videos.TabVideosFragment

suspend fun playVideoCoroutine(fragment: TabVideosFragment, video: Video) = with(fragment) {
	videoPlayerFragment.loadVideo(video)
	binding().layoutVideoPlayer.isVisible = true
	binding().layoutVideoInfo.fadeOut()
	isVideoPlaying = true
	orientationListener?.enable()
	video.isLoaded = true
	// Redraws only this video's row.
	videoAdapter.value.notifyItemChanged(videoAdapter.value.items.indexOf(video))
}
