/*
 * On ENDED, marks the current video learned, sends it once in a lifecycle-bound coroutine, and
 * clears the selection; the screen stays awake only during PLAYING.
 */
package com.synoza.ui.learn.tabs.videos

import app.learn.video.SendVideoCoroutine
import app.ui.screens.VideoPlayerNewFragment as VideoPlayerFragment
import utils.keepAwake
import extensions.launchOnLifecycle as launchInScope

class VideoPlayerStateHandler(private val fragment: TabVideosFragment): (VideoPlayerFragment.PlayerState) -> Unit {
    override fun invoke(state: VideoPlayerFragment.PlayerState) {
        if (state == VideoPlayerFragment.PlayerState.ENDED) {
            val video = fragment.currentVideo
            if (video != null) {
                // a video is marked as watched only once
                if (!video.learned!!) {
                    // The flag is set before the send, so a repeated ENDED for this video sends
                    // nothing.
                    video.learned = true
                    fragment.launchInScope { SendVideoCoroutine(fragment, video)() }
                }
            }
            // This runs even when there is no current video.
            fragment.selectVideo(null)
        }

        if (state == VideoPlayerFragment.PlayerState.PLAYING) {
            fragment.requireActivity().keepAwake(true)
        } else {
            fragment.requireActivity().keepAwake(false)
        }
    }
}
