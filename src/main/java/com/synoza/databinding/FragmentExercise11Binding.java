/*
 * Collects an exercise screen's views into one object: a title, three answer containers (two
 * flexbox and one linear), a text input, a plain View, and the answer-button group. bind finds
 * each view under the given root and stops at the first missing ID. The answer buttons arrive as
 * their own AnswerButtonsBinding, built from the view found under layoutAnswerButtons.
 */
package com.synoza.databinding;

import android.view.View;

import android.widget.EditText;
import android.widget.LinearLayout;
import app.binding.AnswerButtonsBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * Exercise 11 (fragment_exercise11): a question answered by choosing texts, images or audios, or by
 * typing.
 */
public final class FragmentExercise11Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CompanyFontTextView textTitle;

    /**
     * FlexboxLayout wraps its children onto a new line when they run out of width, so items added
     * to the two flexbox containers flow in rows. The audio container is a LinearLayout instead.
     */
    @NonNull
    public final FlexboxLayout layoutSelectText;

    @NonNull
    public final FlexboxLayout layoutSelectImage;

    @NonNull
    public final LinearLayout layoutSelectAudio;

    @NonNull
    public final EditText editKeyboardAnswer;

    /**
     * Typed as plain View, so bind accepts any widget class under this ID and only checks that it
     * is present.
     */
    @NonNull
    public final View viewExamInterceptor;

    /**
     * A nested binding rather than a view, so callers go through it to reach the answer buttons'
     * own fields.
     */
    @NonNull
    public final AnswerButtonsBinding layoutAnswerButtons;

    /**
     * Public, so an instance can be built from views already at hand without any lookup. It stores
     * the arguments as given and checks nothing, which leaves the non-null contract to the caller.
     */
    public FragmentExercise11Binding(
            @NonNull View rootView,
            @NonNull CompanyFontTextView textTitle,
            @NonNull FlexboxLayout layoutSelectText,
            @NonNull FlexboxLayout layoutSelectImage,
            @NonNull LinearLayout layoutSelectAudio,
            @NonNull EditText editKeyboardAnswer,
            @NonNull View viewExamInterceptor,
            @NonNull AnswerButtonsBinding layoutAnswerButtons) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.layoutSelectText = layoutSelectText;
        this.layoutSelectImage = layoutSelectImage;
        this.layoutSelectAudio = layoutSelectAudio;
        this.editKeyboardAnswer = editKeyboardAnswer;
        this.viewExamInterceptor = viewExamInterceptor;
        this.layoutAnswerButtons = layoutAnswerButtons;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The root is kept as a plain View with no cast, so any root type works as long as all seven
     * child IDs are found beneath it.
     */
    @NonNull
    public static FragmentExercise11Binding bind(@NonNull View rootView) {
        CompanyFontTextView textTitle = ViewBindings.findChildViewById(rootView, R.id.textTitle);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textTitle)));
        }
        FlexboxLayout layoutSelectText = ViewBindings.findChildViewById(rootView, R.id.layoutSelectText);
        if (layoutSelectText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutSelectText)));
        }
        FlexboxLayout layoutSelectImage = ViewBindings.findChildViewById(rootView, R.id.layoutSelectImage);
        if (layoutSelectImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutSelectImage)));
        }
        LinearLayout layoutSelectAudio = ViewBindings.findChildViewById(rootView, R.id.layoutSelectAudio);
        if (layoutSelectAudio == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutSelectAudio)));
        }
        EditText editKeyboardAnswer = ViewBindings.findChildViewById(rootView, R.id.editKeyboardAnswer);
        if (editKeyboardAnswer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.editKeyboardAnswer)));
        }
        View viewExamInterceptor = ViewBindings.findChildViewById(rootView, R.id.viewExamInterceptor);
        if (viewExamInterceptor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewExamInterceptor)));
        }
        View layoutAnswerButtonsView = ViewBindings.findChildViewById(rootView, R.id.layoutAnswerButtons);
        if (layoutAnswerButtonsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutAnswerButtons)));
        }
        // The nested group is bound only after its container has passed the null check. Anything
        // that AnswerButtonsBinding.bind throws leaves this bind unfinished.
        AnswerButtonsBinding layoutAnswerButtons = AnswerButtonsBinding.bind(layoutAnswerButtonsView);
        return new FragmentExercise11Binding(rootView, textTitle, layoutSelectText, layoutSelectImage, layoutSelectAudio, editKeyboardAnswer, viewExamInterceptor, layoutAnswerButtons);
    }
}
