/*
 * Binds a pair of child views under one root, built from either of two layouts. bindAnswerButtons
 * (which bind calls) finds an end and a start button under a ConstraintLayout root, and
 * bindArrowText finds an arrow image and a text view under a FrameLayout root. Both store the pair
 * in firstChild and secondChild and record a kind that getRoot uses to choose the cast for the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AnswerButtonsBinding implements ViewBinding {
    /**
     * Chooses getRoot's cast: 0 means ConstraintLayout, 1 returns the root uncast, and any other
     * value means FrameLayout. The factories here set only 0 and 2, but the public constructor
     * accepts any value.
     */
    public final int kind;

    @Override
    @NonNull
    public final View getRoot() {
        switch(kind) {
            case 0: return (ConstraintLayout)rootView;
            case 1: return rootView;
            default:return (FrameLayout)rootView;
        }
    }
    @NonNull
    public final View rootView;

    @NonNull
    public final View firstChild;

    @NonNull
    public final View secondChild;

    public AnswerButtonsBinding(
          @NonNull View rootView,
          @NonNull View firstChild,
          @NonNull View secondChild,
          int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
    }

    @NonNull
    public static AnswerButtonsBinding bindAnswerButtons(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out to one shared throw, with id still holding the missing ID.
        // Lookups run in order, so when both buttons are absent the message names buttonAnswerEnd.
        // Java keeps labels in their own namespace, so the label and the later String can both be
        // called missingId.
        missingId: {
            id = R.id.buttonAnswerEnd;
            MaterialButton buttonAnswerEnd = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonAnswerEnd == null) {
                break missingId;
            }

            id = R.id.buttonAnswerStart;
            CompanyColorMaterialButton buttonAnswerStart = (CompanyColorMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonAnswerStart == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a ConstraintLayout,
            // even when both buttons were found.
            return new AnswerButtonsBinding((ConstraintLayout) rootView, buttonAnswerEnd, buttonAnswerStart, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The answer buttons as callers name them: bindAnswerButtons's end and start buttons. */
    @NonNull
    public static AnswerButtonsBinding bind(@NonNull View rootView) {
        return bindAnswerButtons(rootView);
    }

    @NonNull
    public MaterialButton getButtonAnswerEnd() {
        // Works only on bindings from bindAnswerButtons. On one from bindArrowText, firstChild is
        // an ImageView and this cast throws ClassCastException.
        return (MaterialButton) firstChild;
    }

    @NonNull
    public CompanyColorMaterialButton getButtonAnswerStart() {
        return (CompanyColorMaterialButton) secondChild;
    }

    @NonNull
    public static AnswerButtonsBinding bindArrowText(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageArrow;
            ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.text;
            CompanyFontTextView text = (CompanyFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Kind 2 falls through to getRoot's default branch, which casts to FrameLayout, the
            // same type cast here.
            return new AnswerButtonsBinding((FrameLayout) rootView, imageArrow, text, 2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
