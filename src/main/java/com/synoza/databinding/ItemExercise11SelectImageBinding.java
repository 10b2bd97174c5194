/*
 * Builds the image-choice tile, either by inflating its layout or from an existing view, and holds
 * the image and its stroke view as public final fields. bind checks the image first, then the
 * stroke, and throws a NullPointerException naming the first one missing. Only after both checks
 * is the root cast to FrameLayout.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.synoza.views.GlideImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * An image to choose in exercise 11 (item_exercise11_select_image): the image under the stroke that
 * marks it chosen.
 */
public final class ItemExercise11SelectImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GlideImageView image;

    @NonNull
    public final View viewStroke;

    public ItemExercise11SelectImageBinding(
            @NonNull FrameLayout rootView,
            @NonNull GlideImageView image,
            @NonNull View viewStroke) {
        this.rootView = rootView;
        this.image = image;
        this.viewStroke = viewStroke;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExercise11SelectImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent, so the root gets that parent's layout params, but not
        // attached. It is added below only when attachToParent is true and parent is not null.
        View view = inflater.inflate(R.layout.item_exercise11_select_image, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // Attaching comes before bind, so if bind throws, the view stays in the parent.
        return bind(view);
    }

    @NonNull
    public static ItemExercise11SelectImageBinding bind(@NonNull View rootView) {
        GlideImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
        }
        // Looked up under the root by id, the same way as the image. A stroke of any View type
        // passes, since the field is a plain View.
        View viewStroke = ViewBindings.findChildViewById(rootView, R.id.viewStroke);
        if (viewStroke == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewStroke)));
        }
        return new ItemExercise11SelectImageBinding((FrameLayout) rootView, image, viewStroke);
    }
}
