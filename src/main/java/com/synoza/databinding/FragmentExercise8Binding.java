/*
 * Holds views of the two-column layout that have already been found, as public final fields. There
 * is no bind or inflate here, so whoever calls the public constructor does every lookup, and
 * nothing checks the arguments against their @NonNull marks. getRoot returns the root typed as a
 * LinearLayout, so callers need no cast.
 */
package com.synoza.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.AnswerButtonsBinding;
import com.synoza.views.ArabicTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exercise 8 (fragment_exercise8): the words to match in two columns; Exercise8Binder makes it.
 */
public final class FragmentExercise8Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Barrier barrierWordsBottom;

    @NonNull
    public final AnswerButtonsBinding layoutAnswerButtons;

    @NonNull
    public final ConstraintLayout layoutWords;

    @NonNull
    public final ArabicTextView textTitle;

    @NonNull
    public final View viewExamInterceptor;

    @NonNull
    public final View viewVerticalLine;

    /**
     * viewExamInterceptor and viewVerticalLine are both plain View parameters, side by side. A
     * call that swaps them still compiles and fills each field with the other's view.
     */
    public FragmentExercise8Binding(
            @NonNull LinearLayout rootView,
            @NonNull Barrier barrierWordsBottom,
            @NonNull AnswerButtonsBinding layoutAnswerButtons,
            @NonNull ConstraintLayout layoutWords,
            @NonNull ArabicTextView textTitle,
            @NonNull View viewExamInterceptor,
            @NonNull View viewVerticalLine) {
        this.rootView = rootView;
        this.barrierWordsBottom = barrierWordsBottom;
        this.layoutAnswerButtons = layoutAnswerButtons;
        this.layoutWords = layoutWords;
        this.textTitle = textTitle;
        this.viewExamInterceptor = viewExamInterceptor;
        this.viewVerticalLine = viewVerticalLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
