/*
 * Builds the text-choice item. Its root is itself the MaterialButton, so there is nothing to look
 * up and the binding holds only the root. inflate inflates against the parent without attaching.
 * It adds the view only when attachToParent is true and parent is not null, then binds it.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * A text to choose in exercise 11 (item_exercise11_select_text).
 */
public final class ItemExercise11SelectTextBinding implements ViewBinding {
    @NonNull
    private final MaterialButton rootView;

    public ItemExercise11SelectTextBinding(
            @NonNull MaterialButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExercise11SelectTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_exercise11_select_text, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemExercise11SelectTextBinding bind(@NonNull View rootView) {
        // This cast is the only check: a root of another type fails with a ClassCastException.
        return new ItemExercise11SelectTextBinding((MaterialButton) rootView);
    }
}
