/*
 * Binds the homework layout's content column, back and dashboard buttons, and fragment container
 * to typed fields. inflate creates the layout and passes its root to bind. bind resolves the four
 * ids in a loop, throws on the first one that is absent, then casts the found views and builds the
 * binding through the private constructor.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;

/**
 * The views of screen_homework that HomeworkScreen uses: back, dashboard and the homework editor's container. The root
 * is a FrameLayout, as DataFragment requires.
 */
public final class ScreenHomeworkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final CompanyColorImageButton buttonBack;

    @NonNull
    public final CompanyColorImageButton buttonDashboard;

    @NonNull
    public final FragmentContainerView homeworkEditFragment;

    /**
     * Only bind calls this, so every field holds a view that was already found under the same
     * root.
     */
    private ScreenHomeworkBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull CompanyColorImageButton buttonBack, @NonNull CompanyColorImageButton buttonDashboard, @NonNull FragmentContainerView homeworkEditFragment) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.buttonBack = buttonBack;
        this.buttonDashboard = buttonDashboard;
        this.homeworkEditFragment = homeworkEditFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params and the root is never attached here; attaching is
        // done below, so bind gets the same root either way.
        View root = inflater.inflate(R.layout.screen_homework, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenHomeworkBinding bind(@NonNull View rootView) {
        // The position of each id fixes the index read below: views[0] is layoutContent and
        // views[3] is homeworkEditFragment. Adding or moving an id means changing the matching
        // cast in the return statement.
        int[] ids = {R.id.layoutContent, R.id.buttonBack, R.id.buttonDashboard, R.id.homeworkEditFragment};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // A null at index i stops the loop and reports ids[i]; ids after it are not searched.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the layout has a view of a different class under
        // that id, and the root must be a FrameLayout.
        return new ScreenHomeworkBinding((FrameLayout) rootView, (LinearLayout) views[0], (CompanyColorImageButton) views[1], (CompanyColorImageButton) views[2], (FragmentContainerView) views[3]);
    }
}
