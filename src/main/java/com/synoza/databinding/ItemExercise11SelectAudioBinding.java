/*
 * Builds the audio-choice row, either by inflating its layout or from a view the caller already
 * has. It holds the check box and the audio view as public final fields. inflate always ends in
 * bind, so both paths share one set of checks. getRoot returns the root as the LinearLayout it was
 * cast to.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.synoza.views.AudioView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * An audio to choose in exercise 11 (item_exercise11_select_audio).
 */
public final class ItemExercise11SelectAudioBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final AudioView audioView;

    public ItemExercise11SelectAudioBinding(
            @NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox,
            @NonNull AudioView audioView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.audioView = audioView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExercise11SelectAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it. false
        // keeps the view unattached; attaching is left to the step below.
        View view = inflater.inflate(R.layout.item_exercise11_select_audio, parent, false);
        // Attaching needs both the flag and a parent. With a null parent the flag is ignored and
        // the row comes back detached.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemExercise11SelectAudioBinding bind(@NonNull View rootView) {
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkBox)));
        }
        AudioView audioView = ViewBindings.findChildViewById(rootView, R.id.audioView);
        if (audioView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.audioView)));
        }
        return new ItemExercise11SelectAudioBinding((LinearLayout) rootView, checkBox, audioView);
    }
}
