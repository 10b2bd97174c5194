/*
 * Acts as a no-argument function that builds a WordDeckModel from the video's url on each call.
 */
package app.learn.video2

import com.synoza.models.learn.Video
import model.WordDeckModel

class VideoItemFactory(
    private val video: Video
) : () -> WordDeckModel {
    override fun invoke(): WordDeckModel {
        return WordDeckModel(video.url)
    }
}
