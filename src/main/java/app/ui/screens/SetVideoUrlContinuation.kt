package app.ui.screens

import model.WordDeckModel

class SetVideoUrlContinuation(
    private val fragment: VideoPlayerNewFragment,
    private val request: WordDeckModel,
    private val videoUrl: String,
) {
    /**
     * Plays the Vimeo video's first stream when one is found for request.videoId; otherwise falls
     * back to videoUrl through fragment.withRetry.
     */
    suspend fun invoke() {
        val vimeoVideo = fragment.vimeoLoader.value.getVimeoVideo(request.videoId)
        if (vimeoVideo != null) {
            fragment.startPlayback(vimeoVideo.streams.first().url)
        } else {
            fragment.withRetry(PlayUrlAction(fragment, videoUrl))
        }
    }

    class PlayUrlAction(
        private val fragment: VideoPlayerNewFragment,
        private val videoUrl: String,
    ) : () -> Unit {
        override fun invoke() {
            fragment.playVideoUrl(videoUrl, null)
        }
    }
}
