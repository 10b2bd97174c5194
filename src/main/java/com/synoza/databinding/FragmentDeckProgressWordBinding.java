package com.synoza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root of a deck's progress fragment (fragment_deck_progress_word, and the videos tab's
 * fragment_deck_progress_video, whose fragment binds it the same way). Its callers use no child view.
 */
public final class FragmentDeckProgressWordBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private FragmentDeckProgressWordBinding(@NonNull View rootView) {
        this.rootView = rootView;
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
