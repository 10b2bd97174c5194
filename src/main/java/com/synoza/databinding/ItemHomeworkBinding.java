/*
 * Finds the homework row's views under a given root and holds them as public final fields. The
 * constructor is private, so bind is the only way to build this binding. Every lookup goes through
 * require, which throws a NullPointerException naming the missing id. The root is cast to
 * FrameLayout for getRoot.
 */
package com.synoza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of item_homework: one sent homework of the homework list (HomeworkListAdapter).
 */
public final class ItemHomeworkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View viewStatusColor;

    @NonNull
    public final CompanyFontTextView textStatus;

    @NonNull
    public final CompanyFontTextView textNew;

    @NonNull
    public final CompanyFontTextView textTitleBranch;

    @NonNull
    public final CompanyFontTextView textTitleDeck;

    @NonNull
    public final CompanyFontTextView textQuestion;

    @NonNull
    public final CompanyFontTextView textDate;

    private ItemHomeworkBinding(@NonNull FrameLayout rootView, @NonNull View viewStatusColor, @NonNull CompanyFontTextView textStatus, @NonNull CompanyFontTextView textNew, @NonNull CompanyFontTextView textTitleBranch, @NonNull CompanyFontTextView textTitleDeck, @NonNull CompanyFontTextView textQuestion, @NonNull CompanyFontTextView textDate) {
        this.rootView = rootView;
        this.viewStatusColor = viewStatusColor;
        this.textStatus = textStatus;
        this.textNew = textNew;
        this.textTitleBranch = textTitleBranch;
        this.textTitleDeck = textTitleDeck;
        this.textQuestion = textQuestion;
        this.textDate = textDate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * T is inferred from the constructor parameter each call fills, so a view of another type
     * under the id fails with a ClassCastException at that call. findChildViewById searches the
     * root's descendants, not the root itself.
     */
    @NonNull
    private static <T extends View> T require(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    public static ItemHomeworkBinding bind(@NonNull View rootView) {
        // The cast of rootView runs first, since it is the first argument. The lookups then run
        // left to right, so with textStatus and textDate both missing, the message names
        // textStatus.
        return new ItemHomeworkBinding((FrameLayout) rootView, require(rootView, R.id.viewStatusColor), require(rootView, R.id.textStatus), require(rootView, R.id.textNew), require(rootView, R.id.textTitleBranch), require(rootView, R.id.textTitleDeck), require(rootView, R.id.textQuestion), require(rootView, R.id.textDate));
    }
}
