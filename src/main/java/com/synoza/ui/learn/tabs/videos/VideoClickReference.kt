/*
 * A click handler that shows a video's words in the fragment and then starts playing that video
 * there.
 */
package com.synoza.ui.learn.tabs.videos

import app.learn.video.PlayVideoAction
import com.synoza.models.learn.Video
import com.synoza.models.learn.Word

class VideoClickReference(private val fragment: TabVideosFragment): (Video) -> Unit {
    override fun invoke(video: Video) {
        // Throws NullPointerException when the video has no word list.
        val words: List<Word> = video.words!!
        fragment.showWords(words, true)
        fragment.playVideo(video, PlayVideoAction(fragment, video))
    }
}
