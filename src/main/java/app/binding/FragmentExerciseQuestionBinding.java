/*
 * Gathers the views of an exercise question screen. bind finds the six views by id under a root,
 * in field order, and passes them with the root to the constructor. Unlike the FrameLayout and
 * LinearLayout bindings, the root is kept as a plain View, so no cast is done and any root type is
 * accepted. A missing id stops bind with a NullPointerException that names it, so no field of a
 * binding made by bind is null.
 */
package app.binding;

import android.view.View;

import android.webkit.WebView;
import androidx.fragment.app.FragmentContainerView;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.AudioView;
import com.synoza.views.GlideImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * An exercise's question (fragment_exercise_question): its text, image, audio and video, and the
 * button to its extra theory.
 */
public final class FragmentExerciseQuestionBinding implements ViewBinding {
    /**
     * Typed as View, the type bind receives, so getRoot returns exactly what was passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final WebView questionWebView;

    @NonNull
    public final CompanyFontTextView showHideText;

    @NonNull
    public final GlideImageView image;

    @NonNull
    public final AudioView audioView;

    /**
     * The video player's container view; it is found by id like the others, and nothing here
     * checks what it holds.
     */
    @NonNull
    public final FragmentContainerView videoPlayerNewFragment;

    @NonNull
    public final CompanyColorMaterialButton extraTheoryButton;

    /**
     * Public, so a caller that already has the views can build the binding without a lookup. The
     * views are stored unchecked.
     */
    public FragmentExerciseQuestionBinding(
            @NonNull View rootView,
            @NonNull WebView questionWebView,
            @NonNull CompanyFontTextView showHideText,
            @NonNull GlideImageView image,
            @NonNull AudioView audioView,
            @NonNull FragmentContainerView videoPlayerNewFragment,
            @NonNull CompanyColorMaterialButton extraTheoryButton) {
        this.rootView = rootView;
        this.questionWebView = questionWebView;
        this.showHideText = showHideText;
        this.image = image;
        this.audioView = audioView;
        this.videoPlayerNewFragment = videoPlayerNewFragment;
        this.extraTheoryButton = extraTheoryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup is followed by its own null check, so the first missing id ends the call and
     * later views are not searched.
     */
    @NonNull
    public static FragmentExerciseQuestionBinding bind(@NonNull View rootView) {
        WebView questionWebView = ViewBindings.findChildViewById(rootView, R.id.questionWebView);
        if (questionWebView == null) {
            // The message is the fixed prefix followed by the id's full resource name from
            // getResources.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.questionWebView)));
        }
        CompanyFontTextView showHideText = ViewBindings.findChildViewById(rootView, R.id.showHideText);
        if (showHideText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.showHideText)));
        }
        GlideImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
        }
        AudioView audioView = ViewBindings.findChildViewById(rootView, R.id.audioView);
        if (audioView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.audioView)));
        }
        FragmentContainerView videoPlayerNewFragment = ViewBindings.findChildViewById(rootView, R.id.videoPlayerNewFragment);
        if (videoPlayerNewFragment == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.videoPlayerNewFragment)));
        }
        CompanyColorMaterialButton extraTheoryButton = ViewBindings.findChildViewById(rootView, R.id.extraTheoryButton);
        if (extraTheoryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.extraTheoryButton)));
        }
        // Reached only once all six lookups have succeeded.
        return new FragmentExerciseQuestionBinding(rootView, questionWebView, showHideText, image, audioView, videoPlayerNewFragment, extraTheoryButton);
    }
}
