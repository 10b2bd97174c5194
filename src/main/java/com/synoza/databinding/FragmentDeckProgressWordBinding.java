package com.synoza.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.diya.pochatok.R;

/**
 * The root of a deck's progress fragment (fragment_deck_progress_word, and the videos tab's
 * fragment_deck_progress_video, whose fragment binds it the same way). The videos tab writes the
 * deck's progress into its bar and text (null where a layout has none).
 */
public final class FragmentDeckProgressWordBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public final ProgressBar progressProgressBar;

    public final TextView deckProgressTextView;

    private FragmentDeckProgressWordBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.progressProgressBar = rootView.findViewById(R.id.progressProgressBar);
        this.deckProgressTextView = rootView.findViewById(R.id.deckProgressTextView);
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
