/*
 * Holds the twelve child views of the training layout and its FrameLayout root. inflate builds the
 * tree from R.layout.screen_training without attaching it, adds it to parent by hand when asked,
 * and passes the inflated root to bind. bind looks up each child by id beneath that root and
 * throws a NullPointerException naming the first one missing. Only after all twelve are found does
 * it call the private constructor, so every field of a returned binding is non-null. Three of the
 * fields share the TrainingCounterView type and differ only by id.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.ui.training.views.TrainingCounterView;

/**
 * The views of screen_training (TrainingScreen).
 */
public final class ScreenTrainingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final TrainingCounterView counterWords;

    @NonNull
    public final TrainingCounterView counterPhrases;

    @NonNull
    public final TrainingCounterView counterDuration;

    @NonNull
    public final ImageView imageOkBackground;

    @NonNull
    public final CompanyFontTextView textOk;

    @NonNull
    public final ImageView imageKoBackground;

    @NonNull
    public final CompanyFontTextView textKo;

    @NonNull
    public final CompanyFontTextView textWord;

    @NonNull
    public final ImageView imageHandFinger;

    @NonNull
    public final TextView textDebugCounter;

    /**
     * Private, so bind, called directly or from inflate, is the only way to create a binding.
     */
    private ScreenTrainingBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layoutContent, @NonNull ImageView buttonBack, @NonNull TrainingCounterView counterWords, @NonNull TrainingCounterView counterPhrases, @NonNull TrainingCounterView counterDuration, @NonNull ImageView imageOkBackground, @NonNull CompanyFontTextView textOk, @NonNull ImageView imageKoBackground, @NonNull CompanyFontTextView textKo, @NonNull CompanyFontTextView textWord, @NonNull ImageView imageHandFinger, @NonNull TextView textDebugCounter) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.buttonBack = buttonBack;
        this.counterWords = counterWords;
        this.counterPhrases = counterPhrases;
        this.counterDuration = counterDuration;
        this.imageOkBackground = imageOkBackground;
        this.textOk = textOk;
        this.imageKoBackground = imageKoBackground;
        this.textKo = textKo;
        this.textWord = textWord;
        this.imageHandFinger = imageHandFinger;
        this.textDebugCounter = textDebugCounter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root, not parent; parent, if
        // given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.screen_training, parent, false);
        // Adding the view here requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenTrainingBinding bind(@NonNull View rootView) {
        // layoutContent is looked up first, so if it is missing it is the one reported, even when
        // other views are missing too. The checks below run in the same order as the fields.
        ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        if (buttonBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonBack)));
        }
        // The three counters are told apart only by their ids. Swapping two of those ids in the
        // layout would bind each field to the other view with no error, since all three have the
        // same type.
        TrainingCounterView counterWords = ViewBindings.findChildViewById(rootView, R.id.counterWords);
        if (counterWords == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.counterWords)));
        }
        TrainingCounterView counterPhrases = ViewBindings.findChildViewById(rootView, R.id.counterPhrases);
        if (counterPhrases == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.counterPhrases)));
        }
        TrainingCounterView counterDuration = ViewBindings.findChildViewById(rootView, R.id.counterDuration);
        if (counterDuration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.counterDuration)));
        }
        ImageView imageOkBackground = ViewBindings.findChildViewById(rootView, R.id.imageOkBackground);
        if (imageOkBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageOkBackground)));
        }
        CompanyFontTextView textOk = ViewBindings.findChildViewById(rootView, R.id.textOk);
        if (textOk == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textOk)));
        }
        ImageView imageKoBackground = ViewBindings.findChildViewById(rootView, R.id.imageKoBackground);
        if (imageKoBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageKoBackground)));
        }
        CompanyFontTextView textKo = ViewBindings.findChildViewById(rootView, R.id.textKo);
        if (textKo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textKo)));
        }
        CompanyFontTextView textWord = ViewBindings.findChildViewById(rootView, R.id.textWord);
        if (textWord == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textWord)));
        }
        ImageView imageHandFinger = ViewBindings.findChildViewById(rootView, R.id.imageHandFinger);
        if (imageHandFinger == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageHandFinger)));
        }
        // textDebugCounter is as required as the others: a layout without it fails here, after all
        // eleven earlier views were found.
        TextView textDebugCounter = ViewBindings.findChildViewById(rootView, R.id.textDebugCounter);
        if (textDebugCounter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDebugCounter)));
        }
        // The FrameLayout cast throws ClassCastException when the root passed to bind is of
        // another type, even if all twelve children were found.
        return new ScreenTrainingBinding((FrameLayout) rootView, layoutContent, buttonBack, counterWords, counterPhrases, counterDuration, imageOkBackground, textOk, imageKoBackground, textKo, textWord, imageHandFinger, textDebugCounter);
    }
}
