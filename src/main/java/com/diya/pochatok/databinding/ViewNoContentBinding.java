/*
 * Binds the picture and text that view_no_content puts straight into a host view. inflate adds the
 * layout to the parent and binds the parent. bind accepts any View as root, with no cast, and
 * returns a binding only when both children exist.
 */
package com.diya.pochatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of view_no_content, merged into its parent: NoContentView's picture and text.
 */
public final class ViewNoContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageNoContent;

    @NonNull
    public final TextView textNoContent;

    private ViewNoContentBinding(@NonNull View rootView, @NonNull ImageView imageNoContent, @NonNull TextView textNoContent) {
        this.rootView = rootView;
        this.imageNoContent = imageNoContent;
        this.textNoContent = textNoContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout's views into {@code parent}, which becomes the root. */
    @NonNull
    public static ViewNoContentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to a non-null parent, so the children land in parent,
        // and that is why bind searches the parent.
        inflater.inflate(R.layout.view_no_content, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewNoContentBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If the image is absent it stays imageNoContent; if
        // only the text is absent it has moved on to textNoContent, so the exception names the
        // view actually missing.
        int id = R.id.imageNoContent;
        ImageView imageNoContent = ViewBindings.findChildViewById(rootView, id);
        if (imageNoContent != null) {
            id = R.id.textNoContent;
            TextView textNoContent = ViewBindings.findChildViewById(rootView, id);
            if (textNoContent != null) {
                return new ViewNoContentBinding(rootView, imageNoContent, textNoContent);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
