/*
 * Gives the audio player's play and stop buttons, seek bar and time label as typed fields. The
 * layout's views are merged straight into a host view group, so that group, not a view from the
 * layout, becomes the binding's root. bind searches that host for each id in turn and throws at
 * the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The audio player's views (view_audio), merged into com.synoza.views.AudioView.
 */
public final class ViewAudioBinding implements ViewBinding {
    /**
     * Typed as plain View because it is the host view passed in, whatever its class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView buttonPlay;

    @NonNull
    public final ImageView buttonStop;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView textTime;

    public ViewAudioBinding(
            @NonNull View rootView,
            @NonNull ImageView buttonPlay,
            @NonNull ImageView buttonStop,
            @NonNull SeekBar seekBar,
            @NonNull TextView textTime) {
        this.rootView = rootView;
        this.buttonPlay = buttonPlay;
        this.buttonStop = buttonStop;
        this.seekBar = seekBar;
        this.textTime = textTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout's merged views into [parent], their root. */
    @NonNull
    public static ViewAudioBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument form attaches the merged children to parent. A merge layout cannot be
        // inflated without a parent to attach to. The returned view is parent itself, so it is
        // dropped and parent is bound directly.
        inflater.inflate(R.layout.view_audio, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAudioBinding bind(@NonNull View rootView) {
        // Each lookup throws at once with its own id, so no shared id variable or labelled block
        // is needed.
        ImageView buttonPlay = ViewBindings.findChildViewById(rootView, R.id.buttonPlay);
        if (buttonPlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonPlay)));
        }
        ImageView buttonStop = ViewBindings.findChildViewById(rootView, R.id.buttonStop);
        if (buttonStop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonStop)));
        }
        SeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seekBar);
        if (seekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.seekBar)));
        }
        TextView textTime = ViewBindings.findChildViewById(rootView, R.id.textTime);
        if (textTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textTime)));
        }
        // rootView is kept as given, so getRoot returns the host and not a child from the layout.
        return new ViewAudioBinding(rootView, buttonPlay, buttonStop, seekBar, textTime);
    }
}
