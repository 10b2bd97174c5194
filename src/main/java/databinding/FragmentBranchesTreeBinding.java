/*
 * Holds the views of the branches-tree layout, found once by ID so callers reach them as fields.
 * inflate inflates the layout and passes its root to bind. bind finds each required view below
 * that root, fails on the first one missing, and hands them all to the private constructor.
 * getRoot returns the root, which bind requires to be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.NoContentView;

/**
 * The views of fragment_branches_tree, the home tab's branches tree (BranchesTreeFragment).
 */
public final class FragmentBranchesTreeBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot. Every other field is a view inside it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CoordinatorLayout layoutContent;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CompanyColorImageButton buttonBack;

    @NonNull
    public final CompanyFontTextView textTitle;

    @NonNull
    public final RecyclerView recyclerBranches;

    @NonNull
    public final RecyclerView recyclerDecks;

    @NonNull
    public final NoContentView noContentView;

    /**
     * Private, so every instance comes from bind, which has already found each view.
     */
    private FragmentBranchesTreeBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout layoutContent, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CompanyColorImageButton buttonBack, @NonNull CompanyFontTextView textTitle, @NonNull RecyclerView recyclerBranches, @NonNull RecyclerView recyclerDecks, @NonNull NoContentView noContentView) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.buttonBack = buttonBack;
        this.textTitle = textTitle;
        this.recyclerBranches = recyclerBranches;
        this.recyclerDecks = recyclerDecks;
        this.noContentView = noContentView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBranchesTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so the root gets that parent's layout params, but not attached,
        // so adding it stays under attachToParent's control.
        View root = inflater.inflate(R.layout.fragment_branches_tree, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBranchesTreeBinding bind(@NonNull View rootView) {
        // findChildViewById searches the views below rootView, not rootView itself, and returns
        // null when none of them has the ID.
        CoordinatorLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            // The message names the full resource in the form package:id/layoutContent. The checks
            // run in field order, so only the first missing view is reported.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.appBar)));
        }
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsingToolbar);
        if (collapsingToolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.collapsingToolbar)));
        }
        // The view with this ID must be a CompanyColorImageButton. A view of another class passes
        // the null check and fails with ClassCastException on this assignment.
        CompanyColorImageButton buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        if (buttonBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonBack)));
        }
        CompanyFontTextView textTitle = ViewBindings.findChildViewById(rootView, R.id.textTitle);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textTitle)));
        }
        RecyclerView recyclerBranches = ViewBindings.findChildViewById(rootView, R.id.recyclerBranches);
        if (recyclerBranches == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerBranches)));
        }
        RecyclerView recyclerDecks = ViewBindings.findChildViewById(rootView, R.id.recyclerDecks);
        if (recyclerDecks == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerDecks)));
        }
        NoContentView noContentView = ViewBindings.findChildViewById(rootView, R.id.noContentView);
        if (noContentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.noContentView)));
        }
        // The cast requires the layout's root to be a FrameLayout. Any other root type throws
        // ClassCastException here, after all the lookups have succeeded.
        return new FragmentBranchesTreeBinding((FrameLayout) rootView, layoutContent, appBar, collapsingToolbar, buttonBack, textTitle, recyclerBranches, recyclerDecks, noContentView);
    }
}
