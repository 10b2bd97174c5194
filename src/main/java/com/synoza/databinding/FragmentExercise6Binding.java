/*
 * Holds the exercise's views as public final fields and finds them under a given root by id. bind
 * fails with a NullPointerException that names the first missing id. The nested answer buttons get
 * a binding of their own. The root is kept as a plain View, so getRoot works whatever type the
 * layout's root has, with no cast to fail.
 */
package com.synoza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.AnswerButtonsBinding;
import com.synoza.views.LetterDrawView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * Exercise 6 (fragment_exercise6): a letter traced on the letter view, the arm that shows the way
 * and the image of the finished letter.
 */
public final class FragmentExercise6Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LetterDrawView letterView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView arm;

    @NonNull
    public final View viewExamInterceptor;

    /**
     * A nested binding, not a view: bind builds it from the view found under the
     * layoutAnswerButtons id.
     */
    @NonNull
    public final AnswerButtonsBinding layoutAnswerButtons;

    public FragmentExercise6Binding(@NonNull View rootView, @NonNull TextView textTitle,
            @NonNull FrameLayout container, @NonNull LetterDrawView letterView,
            @NonNull ImageView imageView, @NonNull ImageView arm, @NonNull View viewExamInterceptor,
            @NonNull AnswerButtonsBinding layoutAnswerButtons) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.container = container;
        this.letterView = letterView;
        this.imageView = imageView;
        this.arm = arm;
        this.viewExamInterceptor = viewExamInterceptor;
        this.layoutAnswerButtons = layoutAnswerButtons;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The lookup that every bind argument goes through. T is inferred from the constructor
     * parameter each call fills, so a view of another type under the id fails with a
     * ClassCastException at that call rather than here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    public static FragmentExercise6Binding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right. With container and arm both missing, the
        // exception names container.
        return new FragmentExercise6Binding(rootView, find(rootView, R.id.textTitle),
                find(rootView, R.id.container), find(rootView, R.id.letterView),
                find(rootView, R.id.imageView), find(rootView, R.id.arm),
                find(rootView, R.id.viewExamInterceptor),
                AnswerButtonsBinding.bind(find(rootView, R.id.layoutAnswerButtons)));
    }
}
