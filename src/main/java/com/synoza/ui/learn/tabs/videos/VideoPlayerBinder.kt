/*
 * Creates a FragmentVideoPlayerBinding from an inflated root by finding the custom player view and
 * the YouTube player view by ID. The custom player is checked first, and a missing view throws
 * NullPointerException carrying that ID's resource name.
 */
package com.synoza.ui.learn.tabs.videos

import android.view.View
import android.widget.FrameLayout
import com.diya.pochatok.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.synoza.utils.CustomPlayerView
import databinding.FragmentVideoPlayerBinding

object VideoPlayerBinder: (View) -> FragmentVideoPlayerBinding {
    override fun invoke(p1: View): FragmentVideoPlayerBinding {
        val id = R.id.exoPlayerView
        // The lookup searches below the root and yields null when the view is absent.
        val view = androidx.viewbinding.ViewBindings.findChildViewById(p1, id) as CustomPlayerView?
        if (view != null) {
            val youtubeId = R.id.youtubePlayerView
            val youtubeView = androidx.viewbinding.ViewBindings.findChildViewById(p1, youtubeId) as YouTubePlayerView?
            if (youtubeView != null) {
                // Throws ClassCastException if the root is not a FrameLayout.
                return FragmentVideoPlayerBinding(p1 as FrameLayout, view, youtubeView)
            }
            throw java.lang.NullPointerException("Missing required view with ID: " + p1.resources.getResourceName(youtubeId))
        }
        throw java.lang.NullPointerException("Missing required view with ID: " + p1.resources.getResourceName(id))
    }
}
