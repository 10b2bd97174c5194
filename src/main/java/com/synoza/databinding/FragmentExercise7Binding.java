package com.synoza.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exercise 7 (fragment_exercise7): the homework editor that answers it. Exercise7Binder checks the
 * editor's container and builds this binding.
 */
public final class FragmentExercise7Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    public FragmentExercise7Binding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
