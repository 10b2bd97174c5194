/*
 * Finds the swipe-refresh container and its list under a given root and holds them as public
 * fields. The constructor is private, so bind is the only way to build this binding. getRoot
 * returns the root as the FrameLayout it was cast to.
 */
package com.synoza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of fragment_tab_theory: TabTheoryFragment's list of the theory's text and PDF pages.
 */
public final class FragmentTabTheoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout layoutContent;

    @NonNull
    public final RecyclerView recycler;

    private FragmentTabTheoryBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout layoutContent, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabTheoryBinding bind(@NonNull View rootView) {
        SwipeRefreshLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
        // Both lookups run before this check, and one message covers both, so it does not say
        // which view is missing. A root that is not a FrameLayout passes this check and fails at
        // the cast below with a ClassCastException.
        if (layoutContent == null || recycler == null) {
            throw new NullPointerException("Missing required view in fragment_tab_theory");
        }
        return new FragmentTabTheoryBinding((FrameLayout) rootView, layoutContent, recycler);
    }
}
