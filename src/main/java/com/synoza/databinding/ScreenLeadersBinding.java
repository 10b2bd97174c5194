/*
 * Holds the leaders screen's back, dashboard, rank and settings controls, its collapsing toolbar,
 * search field and leaders list, and the points column header, together with the root FrameLayout.
 * This class has no inflate or bind method of its own. The public constructor stores views that
 * were found by its caller, and getRoot returns the root it was given.
 */
package com.synoza.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyColorImageView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of screen_leaders that LeadersScreen uses. LeadersScreenBindingFunction looks them up
 * and builds it. The root is a FrameLayout, as DataFragment requires.
 */
public final class ScreenLeadersBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which narrows the ViewBinding root type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorImageButton buttonBack;

    @NonNull
    public final CompanyColorImageButton buttonDashboard;

    @NonNull
    public final CompanyColorImageView buttonRank;

    @NonNull
    public final ImageButton buttonSettings;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final EditText editTextSearchInList;

    @NonNull
    public final RecyclerView recyclerLeaders;

    @NonNull
    public final CompanyFontTextView textColumnPoints;

    /**
     * No lookup or null check runs here: the caller must pass views that all come from the tree
     * under rootView, because each one is stored exactly as given.
     */
    public ScreenLeadersBinding(
            @NonNull FrameLayout rootView,
            @NonNull CompanyColorImageButton buttonBack,
            @NonNull CompanyColorImageButton buttonDashboard,
            @NonNull CompanyColorImageView buttonRank,
            @NonNull ImageButton buttonSettings,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull EditText editTextSearchInList,
            @NonNull RecyclerView recyclerLeaders,
            @NonNull CompanyFontTextView textColumnPoints) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonDashboard = buttonDashboard;
        this.buttonRank = buttonRank;
        this.buttonSettings = buttonSettings;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.editTextSearchInList = editTextSearchInList;
        this.recyclerLeaders = recyclerLeaders;
        this.textColumnPoints = textColumnPoints;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same rootView object that the constructor received, on every call.
        return rootView;
    }
}
