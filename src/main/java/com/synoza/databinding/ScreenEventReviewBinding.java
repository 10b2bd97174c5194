/*
 * Holds typed references to the views of the event review layout so screen code can reach them
 * without repeated lookups. inflate builds the layout from R.layout.screen_event_review and passes
 * the root to bind. bind finds each of the ten child views by id, checks that each one is present,
 * and passes them with the root to the private constructor. Instances can only be created through
 * bind, and every field is final, so a binding always refers to one view tree. getRoot returns
 * that tree's FrameLayout root so it can be attached or shown.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.ui.company_custom_elements.CustomSlider;

/**
 * The views of screen_event_review: EventReviewScreen's event, mark and text.
 */
public final class ScreenEventReviewBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot; because bind casts it to
     * FrameLayout, a layout with a different root type fails at bind time.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final CompanyFontTextView titleTv;

    @NonNull
    public final CompanyFontTextView dateTv;

    @NonNull
    public final ImageView markLowIw;

    @NonNull
    public final ImageView markMidIw;

    @NonNull
    public final ImageView markHighIw;

    @NonNull
    public final CustomSlider slider;

    @NonNull
    public final EditText textFeedback;

    @NonNull
    public final CompanyColorMaterialButton sendFeedbackButton;

    @NonNull
    public final CompanyColorMaterialButton buttonSendFeedbackAbsent;

    /**
     * Private, so every instance has passed bind's presence checks; each argument is stored
     * exactly as given, in the order bind supplies them.
     */
    private ScreenEventReviewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull CompanyFontTextView titleTv, @NonNull CompanyFontTextView dateTv, @NonNull ImageView markLowIw, @NonNull ImageView markMidIw, @NonNull ImageView markHighIw, @NonNull CustomSlider slider, @NonNull EditText textFeedback, @NonNull CompanyColorMaterialButton sendFeedbackButton, @NonNull CompanyColorMaterialButton buttonSendFeedbackAbsent) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.titleTv = titleTv;
        this.dateTv = dateTv;
        this.markLowIw = markLowIw;
        this.markMidIw = markMidIw;
        this.markHighIw = markHighIw;
        this.slider = slider;
        this.textFeedback = textFeedback;
        this.sendFeedbackButton = sendFeedbackButton;
        this.buttonSendFeedbackAbsent = buttonSendFeedbackAbsent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenEventReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build the root's layout params, and
        // the root is never attached here; attaching happens below, so bind receives the same root
        // in both cases.
        View root = inflater.inflate(R.layout.screen_event_review, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenEventReviewBinding bind(@NonNull View rootView) {
        // findChildViewById searches beneath rootView, not rootView itself. Each lookup is checked
        // before the next one runs, so the first missing id in this order is the one reported.
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            // getResourceName gives the id in the form package:type/name, so a layout that drops
            // or renames this id fails here with a readable name rather than later at first use.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        CompanyFontTextView titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
        if (titleTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleTv)));
        }
        CompanyFontTextView dateTv = ViewBindings.findChildViewById(rootView, R.id.dateTv);
        if (dateTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dateTv)));
        }
        ImageView markLowIw = ViewBindings.findChildViewById(rootView, R.id.markLowIw);
        if (markLowIw == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.markLowIw)));
        }
        ImageView markMidIw = ViewBindings.findChildViewById(rootView, R.id.markMidIw);
        if (markMidIw == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.markMidIw)));
        }
        ImageView markHighIw = ViewBindings.findChildViewById(rootView, R.id.markHighIw);
        if (markHighIw == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.markHighIw)));
        }
        // findChildViewById is generic, so assigning its result to CustomSlider inserts a cast. If
        // a view of another class uses this id, the call throws ClassCastException instead of
        // returning null.
        CustomSlider slider = ViewBindings.findChildViewById(rootView, R.id.slider);
        if (slider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.slider)));
        }
        EditText textFeedback = ViewBindings.findChildViewById(rootView, R.id.textFeedback);
        if (textFeedback == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textFeedback)));
        }
        CompanyColorMaterialButton sendFeedbackButton = ViewBindings.findChildViewById(rootView, R.id.sendFeedbackButton);
        if (sendFeedbackButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sendFeedbackButton)));
        }
        CompanyColorMaterialButton buttonSendFeedbackAbsent = ViewBindings.findChildViewById(rootView, R.id.buttonSendFeedbackAbsent);
        if (buttonSendFeedbackAbsent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonSendFeedbackAbsent)));
        }
        // Reached only after all ten lookups succeed; the cast requires the layout's root to be a
        // FrameLayout and otherwise throws ClassCastException.
        return new ScreenEventReviewBinding((FrameLayout) rootView, layoutContent, titleTv, dateTv, markLowIw, markMidIw, markHighIw, slider, textFeedback, sendFeedbackButton, buttonSendFeedbackAbsent);
    }
}
