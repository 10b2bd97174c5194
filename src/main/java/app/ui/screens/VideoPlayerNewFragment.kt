package app.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * A video by its URL in a player with controls; its thumbnail covers the player until the video
 * first plays. The video is given with setVideo before the fragment is added.
 */
class VideoPlayerNewFragment : Fragment() {

    private var player: ExoPlayer? = null

    fun setVideo(url: String, thumbUrl: String?) {
        arguments = bundleOf(ARG_URL to url, ARG_THUMB_URL to thumbUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        root.addView(StyledPlayerView(requireContext()))
        root.addView(ImageView(requireContext()).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as FrameLayout
        val playerView = root.getChildAt(0) as StyledPlayerView
        val thumb = root.getChildAt(1) as ImageView
        val args = requireArguments()
        val thumbUrl = args.getString(ARG_THUMB_URL)
        if (thumbUrl != null) Glide.with(this).load(thumbUrl).into(thumb) else thumb.isVisible = false
        thumb.setOnClickListener { player?.play() }
        player = ExoPlayer.Builder(requireContext()).build().also {
            it.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) thumb.isVisible = false
                }
            })
            it.setMediaItem(MediaItem.fromUri(args.getString(ARG_URL)!!))
            it.prepare()
        }
        playerView.player = player
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    private companion object {
        const val ARG_URL = "url"
        const val ARG_THUMB_URL = "thumbUrl"
    }
}
