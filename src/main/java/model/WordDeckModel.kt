package model

/**
 * What a video's address tells: its code (the last path segment, or YouTube's v parameter), the
 * Vimeo source when Vimeo hosts it, and a preview image when YouTube does.
 */
class WordDeckModel(url: String) {

    private val youtube = YOUTUBE.find(url)?.groupValues?.get(1)

    val videoId: VideoSource = VideoSource(youtube ?: url.substringBefore('?').trimEnd('/').substringAfterLast('/'))

    val vimeo: VideoSource? = if (url.contains("vimeo.com/")) videoId else null

    val preview: Preview? = youtube?.let { Preview("https://img.youtube.com/vi/$it/hqdefault.jpg") }

    data class Preview(val url: String)

    private companion object {
        val YOUTUBE = Regex("(?:youtube\\.com/(?:watch\\?v=|embed/)|youtu\\.be/)([A-Za-z0-9_-]+)")
    }
}
