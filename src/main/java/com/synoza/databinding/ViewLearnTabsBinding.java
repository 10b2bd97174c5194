/*
 * Wraps a FrameLayout root and the single LinearLayout found beneath it under R.id.layoutTabs;
 * bind is the only way to build one.
 */
package com.synoza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of view_learn_tabs, merged into LearnTabsView (a FrameLayout, the root): the row the
 * tabs are added to.
 */
public final class ViewLearnTabsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutTabs;

    private ViewLearnTabsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutTabs) {
        this.rootView = rootView;
        this.layoutTabs = layoutTabs;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLearnTabsBinding bind(@NonNull View rootView) {
        // Searches beneath rootView. If no view has the id, bind throws a NullPointerException
        // naming its resource, so a returned binding always has layoutTabs set.
        LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, R.id.layoutTabs);
        if (layoutTabs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutTabs)));
        }
        // The cast requires the root given to bind to be a FrameLayout.
        return new ViewLearnTabsBinding((FrameLayout) rootView, layoutTabs);
    }
}
