package app.ui.screens

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.learn.video.VideoPlayerClickListener
import app.video.vimeo.VimeoLoader
import com.bumptech.glide.Glide
import com.diya.pochatok.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.synoza.api.ApiException
import com.synoza.models.learn.Video
import com.synoza.ui.learn.tabs.videos.VideoPlayerBinder
import com.synoza.views.ExceptionLoadingView
import databinding.FragmentVideoPlayerBinding

/**
 * The player. An event's video is given by its URL with setVideo before the fragment is added; its
 * thumbnail covers the player until a tap plays it. A deck's video is given with loadVideo and plays
 * at once: a Vimeo video by the stream VimeoLoader finds, a YouTube video in the YouTube view, any
 * other by its URL. [onStateChanged] hears the playback's states; a failed playback shows its error
 * with a retry.
 */
class VideoPlayerNewFragment : Fragment(R.layout.fragment_video_player) {

    enum class PlayerState { BUFFERING, READY, PLAYING, PAUSED, ENDED }

    var onStateChanged: ((PlayerState) -> Unit)? = null

    /** What the full screen button does; nothing when unset. */
    var onFullScreenToggle: (() -> Unit)? = null

    val vimeoLoader = lazy { VimeoLoader(lifecycleScope) }

    lateinit var binding: FragmentVideoPlayerBinding

    var player: ExoPlayer? = null
        private set

    /** The YouTube player once its view is ready, and the video waiting for it till then. */
    private var youtubePlayer: YouTubePlayer? = null
    var youtubeVideoId: String? = null
        private set

    /** What the error's retry runs: the last action given to [withRetry]. */
    private var retry: (() -> Unit)? = null

    fun setVideo(url: String, thumbUrl: String?) {
        arguments = bundleOf(ARG_URL to url, ARG_THUMB_URL to thumbUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoPlayerBinder(view)
        binding.exoPlayerView.setOnClickListener(VideoPlayerClickListener(this))
        binding.exoPlayerView.setFullscreenButtonClickListener { onFullScreenToggle?.invoke() }
        binding.imageThumb.setOnClickListener { player?.play() }
        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)
        player = ExoPlayer.Builder(requireContext()).build().also { it.addListener(ExoListener()) }
        binding.exoPlayerView.player = player
        arguments?.getString(ARG_URL)?.let { playVideoUrl(it, requireArguments().getString(ARG_THUMB_URL)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
        youtubePlayer = null
    }

    suspend fun loadVideo(video: Video) {
        val details = video.getDetails()
        when {
            details.vimeo != null -> SetVideoUrlContinuation(this, details, video.url).invoke()
            details.preview != null -> playYoutube(details.videoId.code)
            else -> withRetry(SetVideoUrlContinuation.PlayUrlAction(this, video.url))
        }
    }

    fun startPlayback(url: String) = playVideoUrl(url, null)

    /** Plays [url] in ExoPlayer; with a thumbnail, that covers the player and a tap on it plays. */
    fun playVideoUrl(url: String, thumbUrl: String?) {
        youtubePlayer?.pause()
        binding.youtubePlayerView.isVisible = false
        binding.exoPlayerView.isVisible = true
        if (thumbUrl != null) Glide.with(this).load(thumbUrl).into(binding.imageThumb)
        binding.imageThumb.isVisible = thumbUrl != null
        player?.apply {
            setMediaItem(MediaItem.fromUri(url))
            playWhenReady = thumbUrl == null
            prepare()
        }
    }

    /** Runs [action], and keeps it as what the retry of a playback error runs. */
    fun withRetry(action: () -> Unit) {
        retry = HideErrorAction(this, action)
        action()
    }

    fun errorViews() = binding

    private fun playYoutube(videoId: String) {
        player?.stop()
        binding.exoPlayerView.isVisible = false
        binding.imageThumb.isVisible = false
        binding.youtubePlayerView.isVisible = true
        youtubeVideoId = videoId
        // The view is started on its first video; the player it gives then loads the one waiting.
        youtubePlayer?.loadVideo(videoId, 0f) ?: binding.youtubePlayerView.initialize(YoutubeListener())
    }

    private fun showState(state: PlayerState) = onStateChanged?.invoke(state)

    private inner class ExoListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> showState(PlayerState.BUFFERING)
                Player.STATE_READY -> if (player?.isPlaying != true) showState(PlayerState.READY)
                Player.STATE_ENDED -> showState(PlayerState.ENDED)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) binding.imageThumb.isVisible = false
            if (isPlaying) showState(PlayerState.PLAYING)
            else if (player?.playbackState == Player.STATE_READY) showState(PlayerState.PAUSED)
        }

        override fun onPlayerError(error: PlaybackException) {
            val exception = ApiException(error.errorCode, error.errorCodeName, error.message, error, retry)
            ExceptionLoadingView.showError(binding.exceptionView, exception, SHOW_ERROR)
        }
    }

    private inner class YoutubeListener : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            youtubePlayer = youTubePlayer
            youtubeVideoId?.let { youTubePlayer.loadVideo(it, 0f) }
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            when (state) {
                PlayerConstants.PlayerState.BUFFERING -> showState(PlayerState.BUFFERING)
                PlayerConstants.PlayerState.PLAYING -> showState(PlayerState.PLAYING)
                PlayerConstants.PlayerState.PAUSED -> showState(PlayerState.PAUSED)
                PlayerConstants.PlayerState.ENDED -> showState(PlayerState.ENDED)
                else -> Unit
            }
        }
    }

    private companion object {
        const val ARG_URL = "url"
        const val ARG_THUMB_URL = "thumbUrl"

        /** The default error text, faded in (ExceptionLoadingView.showError's bits 2 and 4). */
        const val SHOW_ERROR = 6
    }
}
