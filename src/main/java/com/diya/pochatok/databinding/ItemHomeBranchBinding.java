/*
 * Builds one home-list branch row and binds its five child views under a LinearLayout root.
 * inflate passes the new root to bind, which checks each child in turn and throws at the first one
 * missing, naming its id. It returns a binding only when all five exist and the root is a
 * LinearLayout.
 */
package com.diya.pochatok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of item_home_branch, one branch of HomeAdapter.
 */
public final class ItemHomeBranchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CompanyFontTextView textName;

    @NonNull
    public final TextView textLevel;

    @NonNull
    public final LinearProgressIndicator progressBranch;

    @NonNull
    public final TextView textPercent;

    @NonNull
    public final ImageView imageLock;

    /**
     * Private, so every instance comes through bind and holds all five views.
     */
    private ItemHomeBranchBinding(@NonNull LinearLayout rootView, @NonNull CompanyFontTextView textName, @NonNull TextView textLevel, @NonNull LinearProgressIndicator progressBranch, @NonNull TextView textPercent, @NonNull ImageView imageLock) {
        this.rootView = rootView;
        this.textName = textName;
        this.textLevel = textLevel;
        this.progressBranch = progressBranch;
        this.textPercent = textPercent;
        this.imageLock = imageLock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params but is not attached to here, so whoever
        // owns the row can add it later. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_branch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeBranchBinding bind(@NonNull View rootView) {
        // Each lookup searches below the root only and throws on its own, so lookups after a
        // failed one never run. For example, a row with no level text fails on textLevel before
        // progressBranch is tried.
        CompanyFontTextView textName = ViewBindings.findChildViewById(rootView, R.id.textName);
        if (textName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textName)));
        }
        TextView textLevel = ViewBindings.findChildViewById(rootView, R.id.textLevel);
        if (textLevel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textLevel)));
        }
        LinearProgressIndicator progressBranch = ViewBindings.findChildViewById(rootView, R.id.progressBranch);
        if (progressBranch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressBranch)));
        }
        TextView textPercent = ViewBindings.findChildViewById(rootView, R.id.textPercent);
        if (textPercent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textPercent)));
        }
        ImageView imageLock = ViewBindings.findChildViewById(rootView, R.id.imageLock);
        if (imageLock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageLock)));
        }
        // A root that is not a LinearLayout fails here with ClassCastException, after all five
        // children were found.
        return new ItemHomeBranchBinding((LinearLayout) rootView, textName, textLevel, progressBranch, textPercent, imageLock);
    }
}
