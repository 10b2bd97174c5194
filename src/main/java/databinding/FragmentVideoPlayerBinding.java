/*
 * Holds the video player screen's views so callers can reach them as fields instead of looking
 * them up. The constructor receives three views directly. It finds two more under the given root
 * as it runs, so the root's hierarchy must already contain them at that point.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.diya.pochatok.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.synoza.utils.CustomPlayerView;
import com.synoza.views.ExceptionLoadingView;

/**
 * The views of fragment_video_player, the player (VideoPlayerNewFragment), bound by VideoPlayerBinder:
 * the ExoPlayer view, the YouTube view, the thumbnail over them and the playback error.
 */
public final class FragmentVideoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomPlayerView exoPlayerView;

    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    @NonNull
    public final ImageView imageThumb;

    @NonNull
    public final ExceptionLoadingView exceptionView;

    public FragmentVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull CustomPlayerView exoPlayerView, @NonNull YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.exoPlayerView = exoPlayerView;
        this.youtubePlayerView = youtubePlayerView;
        // These two are found under rootView rather than passed in, so the root must already hold
        // views with these ids when the constructor runs.
        this.imageThumb = rootView.findViewById(R.id.imageThumb);
        this.exceptionView = rootView.findViewById(R.id.exceptionView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
