/*
 * Binds the two zoom images that view_text_scale adds to a host view. inflate places the layout's
 * children in the parent and binds the parent. bind takes any View as root, without a cast, and
 * throws naming the first of the two images it cannot find.
 */
package com.diya.pochatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of view_text_scale, merged into its parent: TextScaleView's zoom-in and zoom-out buttons.
 */
public final class ViewTextScaleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageZoomIn;

    @NonNull
    public final ImageView imageZoomOut;

    private ViewTextScaleBinding(@NonNull View rootView, @NonNull ImageView imageZoomIn, @NonNull ImageView imageZoomOut) {
        this.rootView = rootView;
        this.imageZoomIn = imageZoomIn;
        this.imageZoomOut = imageZoomOut;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout's views into {@code parent}, which becomes the root. */
    @NonNull
    public static ViewTextScaleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The children are attached to parent, so bind is given parent to search for them.
        inflater.inflate(R.layout.view_text_scale, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewTextScaleBinding bind(@NonNull View rootView) {
        // If imageZoomIn is missing, the check stops at once and id still names it; imageZoomOut
        // is looked up only after imageZoomIn is found.
        int id = R.id.imageZoomIn;
        ImageView imageZoomIn = ViewBindings.findChildViewById(rootView, id);
        if (imageZoomIn != null) {
            id = R.id.imageZoomOut;
            ImageView imageZoomOut = ViewBindings.findChildViewById(rootView, id);
            if (imageZoomOut != null) {
                return new ViewTextScaleBinding(rootView, imageZoomIn, imageZoomOut);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
