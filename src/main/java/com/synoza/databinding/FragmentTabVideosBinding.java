/*
 * Finds the video tab's views under a root by walking a table of ids, then passes them to a
 * private constructor that stores them as public final fields. bind is therefore the only way to
 * build this binding. The root is held in the public root field and is also returned by getRoot,
 * typed as a FrameLayout.
 */
package com.synoza.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of fragment_tab_videos, the learn screen's videos tab (TabVideosFragment): the player,
 * the deck's videos with its progress, and the words of the video shown.
 */
public final class FragmentTabVideosBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout layoutVideoPlayer;

    @NonNull
    public final View layoutVideoInfo;

    @NonNull
    public final RecyclerView recyclerViewVideos;

    @NonNull
    public final View videoAutoPlayButton;

    @NonNull
    public final ConstraintLayout layoutWords;

    @NonNull
    public final TextView wordTextView;

    @NonNull
    public final CompoundButton switchTranslation;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentTabVideosBinding(@NonNull FrameLayout root, @NonNull FrameLayout layoutVideoPlayer, @NonNull View layoutVideoInfo, @NonNull RecyclerView recyclerViewVideos, @NonNull View videoAutoPlayButton, @NonNull ConstraintLayout layoutWords, @NonNull TextView wordTextView, @NonNull CompoundButton switchTranslation, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.layoutVideoPlayer = layoutVideoPlayer;
        this.layoutVideoInfo = layoutVideoInfo;
        this.recyclerViewVideos = recyclerViewVideos;
        this.videoAutoPlayButton = videoAutoPlayButton;
        this.layoutWords = layoutWords;
        this.wordTextView = wordTextView;
        this.switchTranslation = switchTranslation;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentTabVideosBinding bind(@NonNull View rootView) {
        // Each id's position decides which constructor argument its view becomes. For example,
        // views[2], found under recyclerViewVideos, is cast to RecyclerView. Adding, removing or
        // reordering an id means changing the casts below to match.
        int[] ids = {R.id.layoutVideoPlayer, R.id.layoutVideoInfo, R.id.recyclerViewVideos, R.id.videoAutoPlayButton, R.id.layoutWords, R.id.wordTextView, R.id.switchTranslation, R.id.recyclerView};
        View[] views = new View[ids.length];
        // Stops at the first id in table order that has no view, so the message names that id even
        // when later ones are missing too.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts run only after every id has a view. A view of the wrong type, or a root that
        // is not a FrameLayout, fails here with a ClassCastException rather than the missing-view
        // message.
        return new FragmentTabVideosBinding((FrameLayout) rootView, (FrameLayout) views[0], views[1], (RecyclerView) views[2], views[3], (ConstraintLayout) views[4], (TextView) views[5], (CompoundButton) views[6], (RecyclerView) views[7]);
    }
}
