/*
 * Builds one level tile and binds its three child views under a FrameLayout root. inflate hands
 * the new root to bind, which checks imageLevel, imageLock and textName in that order and throws
 * at the first absent one, so a returned binding always holds all three.
 */
package com.diya.pochatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.views.GlideImageView;

/**
 * The views of item_level, one level of LevelAdapter.
 */
public final class ItemLevelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GlideImageView imageLevel;

    @NonNull
    public final ImageView imageLock;

    @NonNull
    public final TextView textName;

    /**
     * Private: only bind creates instances, after its checks.
     */
    private ItemLevelBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView imageLevel, @NonNull ImageView imageLock, @NonNull TextView textName) {
        this.rootView = rootView;
        this.imageLevel = imageLevel;
        this.imageLock = imageLock;
        this.textName = textName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached here, so the parent only shapes the root's layout params; a true flag
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLevelBinding bind(@NonNull View rootView) {
        // A tile with no level image fails here, and the message carries the full name of the id,
        // of the form package:id/imageLevel.
        GlideImageView imageLevel = ViewBindings.findChildViewById(rootView, R.id.imageLevel);
        if (imageLevel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageLevel)));
        }
        ImageView imageLock = ViewBindings.findChildViewById(rootView, R.id.imageLock);
        if (imageLock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageLock)));
        }
        TextView textName = ViewBindings.findChildViewById(rootView, R.id.textName);
        if (textName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textName)));
        }
        // Needs a FrameLayout root; any other class throws ClassCastException.
        return new ItemLevelBinding((FrameLayout) rootView, imageLevel, imageLock, textName);
    }
}
