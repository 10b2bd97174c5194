/*
 * Binds the words tab's views by id from an existing root; there is no inflate here, so bind is
 * the only way in. The private constructor fills each field through find in declaration order, and
 * the first id it cannot find aborts construction with an exception naming it. The answer-button
 * row gets its own nested binding, whose lookups run inside that row's view only.
 */
package com.diya.pochatok.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.synoza.views.GlideImageView;

/**
 * The views of fragment_tab_words, the words tab (TabWordsFragment), with its answer buttons.
 */
public final class FragmentTabWordsBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ScrollView scrollView;
    @NonNull public final View scrollViewChild;
    @NonNull public final TextView textSource;
    @NonNull public final GlideImageView image;
    @NonNull public final TextView textTranscription;
    @NonNull public final TextView textTranslation;
    @NonNull public final ImageView imageLearned;
    @NonNull public final TextView textLearnedInDeck;
    @NonNull public final View buttonAudio;
    @NonNull public final CircularProgressIndicator indicatorAudio;
    @NonNull public final TextView textEasy;
    @NonNull public final SwitchCompat switchExpert;
    @NonNull public final TextView textExpert;
    @NonNull public final View imagePreviousWord;
    @NonNull public final View imageNextWord;
    @NonNull public final LayoutAnswerButtonsBinding layoutAnswerButtons;
    @NonNull public final View viewInterceptor;

    /**
     * Field order sets lookup order, so when several views are missing the exception names the
     * first one declared, such as scrollView before image.
     */
    private FragmentTabWordsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        scrollView = find(rootView, R.id.scrollView);
        scrollViewChild = find(rootView, R.id.scrollViewChild);
        textSource = find(rootView, R.id.textSource);
        image = find(rootView, R.id.image);
        textTranscription = find(rootView, R.id.textTranscription);
        textTranslation = find(rootView, R.id.textTranslation);
        imageLearned = find(rootView, R.id.imageLearned);
        textLearnedInDeck = find(rootView, R.id.textLearnedInDeck);
        buttonAudio = find(rootView, R.id.buttonAudio);
        indicatorAudio = find(rootView, R.id.indicatorAudio);
        textEasy = find(rootView, R.id.textEasy);
        switchExpert = find(rootView, R.id.switchExpert);
        textExpert = find(rootView, R.id.textExpert);
        imagePreviousWord = find(rootView, R.id.imagePreviousWord);
        imageNextWord = find(rootView, R.id.imageNextWord);
        // The row is found first and then searched on its own, so its two buttons are looked up
        // only inside it and not in the rest of the tab.
        layoutAnswerButtons = new LayoutAnswerButtonsBinding(find(rootView, R.id.layoutAnswerButtons));
        viewInterceptor = find(rootView, R.id.viewInterceptor);
    }

    /**
     * T is taken from the field being assigned, so a view of another class fails with
     * ClassCastException at that assignment rather than here. A missing view throws here, with its
     * full resource name.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabWordsBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws before any child is looked up.
        return new FragmentTabWordsBinding((FrameLayout) rootView);
    }

    /** The answer buttons' row: the first answers no (not learned), the second yes. */
    public static final class LayoutAnswerButtonsBinding {
        @NonNull public final View root;
        @NonNull public final Button buttonAnswerStart;
        @NonNull public final Button buttonAnswerEnd;

        /**
         * If either button is absent, find throws, which also aborts the outer constructor.
         */
        LayoutAnswerButtonsBinding(@NonNull View root) {
            this.root = root;
            buttonAnswerStart = find(root, R.id.buttonAnswerStart);
            buttonAnswerEnd = find(root, R.id.buttonAnswerEnd);
        }
    }
}
