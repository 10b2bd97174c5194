/*
 * Holds the two child views of an inflated deck-progress layout, so callers reach them as fields
 * instead of repeating ID lookups. bind finds textDeckCounters and then imageStatus under the
 * given root and stops at the first one that is absent. The constructor only stores the three
 * references it is given.
 */
package com.synoza.databinding;

import android.view.View;

import android.widget.ImageView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * A deck's progress over its exercise (fragment_deck_progress_exercise): learned of all, and whether
 * the exercise was learned.
 */
public final class FragmentDeckProgressExerciseBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CompanyFontTextView textDeckCounters;

    @NonNull
    public final ImageView imageStatus;

    public FragmentDeckProgressExerciseBinding(
            @NonNull View rootView,
            @NonNull CompanyFontTextView textDeckCounters,
            @NonNull ImageView imageStatus) {
        this.rootView = rootView;
        this.textDeckCounters = textDeckCounters;
        this.imageStatus = imageStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeckProgressExerciseBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so if both views are missing the exception names
        // textDeckCounters. The message gives the full resource name, in package:type/entry form,
        // of the ID that was not found.
        CompanyFontTextView textDeckCounters = ViewBindings.findChildViewById(rootView, R.id.textDeckCounters);
        if (textDeckCounters == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDeckCounters)));
        }
        ImageView imageStatus = ViewBindings.findChildViewById(rootView, R.id.imageStatus);
        if (imageStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageStatus)));
        }
        return new FragmentDeckProgressExerciseBinding(rootView, textDeckCounters, imageStatus);
    }
}
