/*
 * Collects the views of the correct answer popup from a root view. bind looks up each of the seven
 * children by id, in field order, and builds the binding; the public constructor lets a caller
 * that has already found the views build it directly. The first id not found stops the lookup with
 * a NullPointerException naming that id, so a binding made by bind never holds a null view.
 * getRoot returns the FrameLayout the views were found under.
 */
package app.binding;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.flexbox.FlexboxLayout;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.views.ArabicTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The correct answer popup (popup_exercise_correct_answer); app.exercise2.CorrectAnswerBinder makes it
 * once its title and wrong-answer texts are found too.
 */
public final class CorrectAnswerBinding implements ViewBinding {
    /**
     * Private and read only through getRoot; it is the view passed to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonPositive;

    @NonNull
    public final LinearLayout layoutAudios;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final FlexboxLayout layoutImages;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final FrameLayout scrollViewChild;

    @NonNull
    public final ArabicTextView textCorrectAnswer;

    /**
     * Stores each argument as given, with no lookup and no check. The argument order is the field
     * order, so a caller must pass the views in that order.
     */
    public CorrectAnswerBinding(
            @NonNull FrameLayout rootView,
            @NonNull CompanyColorMaterialButton buttonPositive,
            @NonNull LinearLayout layoutAudios,
            @NonNull ConstraintLayout layoutContent,
            @NonNull FlexboxLayout layoutImages,
            @NonNull NestedScrollView scrollView,
            @NonNull FrameLayout scrollViewChild,
            @NonNull ArabicTextView textCorrectAnswer) {
        this.rootView = rootView;
        this.buttonPositive = buttonPositive;
        this.layoutAudios = layoutAudios;
        this.layoutContent = layoutContent;
        this.layoutImages = layoutImages;
        this.scrollView = scrollView;
        this.scrollViewChild = scrollViewChild;
        this.textCorrectAnswer = textCorrectAnswer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each step finds one view under rootView and throws if it is absent. The order of the checks
     * decides which id is reported when several are missing: with both buttonPositive and
     * textCorrectAnswer absent, the message names buttonPositive.
     */
    @NonNull
    public static CorrectAnswerBinding bind(@NonNull View rootView) {
        CompanyColorMaterialButton buttonPositive = ViewBindings.findChildViewById(rootView, R.id.buttonPositive);
        if (buttonPositive == null) {
            // The message ends with the id's full resource name, in package:type/entry form, so
            // the missing view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonPositive)));
        }
        LinearLayout layoutAudios = ViewBindings.findChildViewById(rootView, R.id.layoutAudios);
        if (layoutAudios == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutAudios)));
        }
        ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        FlexboxLayout layoutImages = ViewBindings.findChildViewById(rootView, R.id.layoutImages);
        if (layoutImages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutImages)));
        }
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollView)));
        }
        FrameLayout scrollViewChild = ViewBindings.findChildViewById(rootView, R.id.scrollViewChild);
        if (scrollViewChild == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollViewChild)));
        }
        ArabicTextView textCorrectAnswer = ViewBindings.findChildViewById(rootView, R.id.textCorrectAnswer);
        if (textCorrectAnswer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCorrectAnswer)));
        }
        // The cast comes last, after every lookup has succeeded; a root that is not a FrameLayout
        // throws ClassCastException here.
        return new CorrectAnswerBinding((FrameLayout) rootView, buttonPositive, layoutAudios, layoutContent, layoutImages, scrollView, scrollViewChild, textCorrectAnswer);
    }
}
