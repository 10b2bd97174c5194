package com.synoza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The root of a deck's progress fragment (fragment_deck_progress_word, and the videos tab's
 * fragment_deck_progress_video, whose fragment binds it the same way), with the deck's
 * progress bar and learned count; a layout without them leaves those null.
 */
public final class FragmentDeckProgressWordBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public final LinearProgressIndicator progressBar;

    public final TextView countText;

    private FragmentDeckProgressWordBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        this.countText = ViewBindings.findChildViewById(rootView, R.id.countText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeckProgressWordBinding bind(@NonNull View rootView) {
        return new FragmentDeckProgressWordBinding(rootView);
    }
}
