/*
 * Binds four required children of an exercise layout: a title, a custom Exercise3And5View for the
 * answer, a plain View, and the answer-button group. bind checks them in that order, wraps the
 * button group in AnswerButtonsBinding, and passes everything to the constructor.
 */
package com.synoza.databinding;

import android.view.View;

import app.binding.AnswerButtonsBinding;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.ui.learn.tabs.exercises.types.views.Exercise3And5View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * Exercises of types 3 and 5 (fragment_exercise3and5): words put in order or picked.
 */
public final class FragmentExercise3and5Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CompanyFontTextView titleText;

    /**
     * The assignment casts the found view to Exercise3And5View, so the layout must use that class
     * under answerView or bind throws ClassCastException.
     */
    @NonNull
    public final Exercise3And5View answerView;

    @NonNull
    public final View viewExamInterceptor;

    @NonNull
    public final AnswerButtonsBinding layoutAnswerButtons;

    /**
     * Public and unchecked: it stores whatever it is given, so callers that skip bind must supply
     * non-null views themselves.
     */
    public FragmentExercise3and5Binding(
            @NonNull View rootView,
            @NonNull CompanyFontTextView titleText,
            @NonNull Exercise3And5View answerView,
            @NonNull View viewExamInterceptor,
            @NonNull AnswerButtonsBinding layoutAnswerButtons) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.answerView = answerView;
        this.viewExamInterceptor = viewExamInterceptor;
        this.layoutAnswerButtons = layoutAnswerButtons;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The root keeps its View type without a cast. All four IDs must lie below it, since the root
     * itself is not searched.
     */
    @NonNull
    public static FragmentExercise3and5Binding bind(@NonNull View rootView) {
        CompanyFontTextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
        }
        Exercise3And5View answerView = ViewBindings.findChildViewById(rootView, R.id.answerView);
        if (answerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.answerView)));
        }
        View viewExamInterceptor = ViewBindings.findChildViewById(rootView, R.id.viewExamInterceptor);
        if (viewExamInterceptor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewExamInterceptor)));
        }
        View layoutAnswerButtonsView = ViewBindings.findChildViewById(rootView, R.id.layoutAnswerButtons);
        if (layoutAnswerButtonsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutAnswerButtons)));
        }
        AnswerButtonsBinding layoutAnswerButtons = AnswerButtonsBinding.bind(layoutAnswerButtonsView);
        // Argument order matches the constructor. rootView and viewExamInterceptor are both plain
        // View, so swapping those two would compile silently and wire the wrong views.
        return new FragmentExercise3and5Binding(rootView, titleText, answerView, viewExamInterceptor, layoutAnswerButtons);
    }
}
