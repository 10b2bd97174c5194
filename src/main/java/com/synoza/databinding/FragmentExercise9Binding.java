/*
 * Holds views of the gap-filling layout that a caller has already found, as public final fields.
 * There is no lookup or inflation in this class, and the constructor checks none of its arguments.
 * getRoot returns the root typed as a LinearLayout.
 */
package com.synoza.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import app.binding.AnswerButtonsBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.synoza.views.ArabicTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exercise 9 (fragment_exercise9): the sentence with its gaps and the words to fill them with;
 * Exercise9Binder makes it.
 */
public final class FragmentExercise9Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * flexboxSelect and flexboxText share the FlexboxLayout type and are adjacent constructor
     * parameters. A caller that swaps them compiles and fills the wrong field.
     */
    @NonNull
    public final FlexboxLayout flexboxSelect;

    @NonNull
    public final FlexboxLayout flexboxText;

    @NonNull
    public final FrameLayout layoutAbsolute;

    @NonNull
    public final AnswerButtonsBinding layoutAnswerButtons;

    @NonNull
    public final ArabicTextView textTitle;

    /**
     * Written with its full name because this file does not import android.view.View. It is a
     * plain View, so only View methods apply to it.
     */
    @NonNull
    public final android.view.View viewExamInterceptor;

    public FragmentExercise9Binding(
            @NonNull LinearLayout rootView,
            @NonNull FlexboxLayout flexboxSelect,
            @NonNull FlexboxLayout flexboxText,
            @NonNull FrameLayout layoutAbsolute,
            @NonNull AnswerButtonsBinding layoutAnswerButtons,
            @NonNull ArabicTextView textTitle,
            @NonNull android.view.View viewExamInterceptor) {
        this.rootView = rootView;
        this.flexboxSelect = flexboxSelect;
        this.flexboxText = flexboxText;
        this.layoutAbsolute = layoutAbsolute;
        this.layoutAnswerButtons = layoutAnswerButtons;
        this.textTitle = textTitle;
        this.viewExamInterceptor = viewExamInterceptor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
