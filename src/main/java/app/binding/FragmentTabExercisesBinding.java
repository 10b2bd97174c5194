/*
 * Binds the exercises tab from a root view. bind finds the six views by id under it, in field
 * order, then casts the root to FrameLayout and builds the binding. The first id not found ends
 * bind with a NullPointerException naming it, and the cast throws ClassCastException when the root
 * is another layout, so a binding from bind has every field set. The public constructor skips both
 * steps.
 */
package app.binding;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The exercises tab (fragment_tab_exercises): the exercise shown in R.id.fragment, the arrows to the
 * previous and next exercise, the exam's position and timer, and the finished exam's result.
 */
public final class FragmentTabExercisesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imagePreviousExercise;

    @NonNull
    public final ImageView imageNextExercise;

    @NonNull
    public final FrameLayout layoutExam;

    /**
     * Held as a plain View: bind asks for nothing more specific, so a view of any type with this
     * id is accepted.
     */
    @NonNull
    public final View viewInterceptor;

    @NonNull
    public final LinearLayout layoutExamFinished;

    @NonNull
    public final CompanyFontTextView textExamFinished;

    /**
     * Stores its arguments in field order, with no lookup and no check. The two ImageView arrows
     * come first and share a type, so passing them swapped would still compile.
     */
    public FragmentTabExercisesBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imagePreviousExercise,
            @NonNull ImageView imageNextExercise,
            @NonNull FrameLayout layoutExam,
            @NonNull View viewInterceptor,
            @NonNull LinearLayout layoutExamFinished,
            @NonNull CompanyFontTextView textExamFinished) {
        this.rootView = rootView;
        this.imagePreviousExercise = imagePreviousExercise;
        this.imageNextExercise = imageNextExercise;
        this.layoutExam = layoutExam;
        this.viewInterceptor = viewInterceptor;
        this.layoutExamFinished = layoutExamFinished;
        this.textExamFinished = textExamFinished;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run from the arrows down to the finished-exam text. The order matters only for which
     * id is reported when several are missing.
     */
    @NonNull
    public static FragmentTabExercisesBinding bind(@NonNull View rootView) {
        ImageView imagePreviousExercise = ViewBindings.findChildViewById(rootView, R.id.imagePreviousExercise);
        if (imagePreviousExercise == null) {
            // The message joins the fixed prefix with the id's full resource name, in
            // package:type/entry form.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imagePreviousExercise)));
        }
        ImageView imageNextExercise = ViewBindings.findChildViewById(rootView, R.id.imageNextExercise);
        if (imageNextExercise == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageNextExercise)));
        }
        FrameLayout layoutExam = ViewBindings.findChildViewById(rootView, R.id.layoutExam);
        if (layoutExam == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutExam)));
        }
        View viewInterceptor = ViewBindings.findChildViewById(rootView, R.id.viewInterceptor);
        if (viewInterceptor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewInterceptor)));
        }
        LinearLayout layoutExamFinished = ViewBindings.findChildViewById(rootView, R.id.layoutExamFinished);
        if (layoutExamFinished == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutExamFinished)));
        }
        CompanyFontTextView textExamFinished = ViewBindings.findChildViewById(rootView, R.id.textExamFinished);
        if (textExamFinished == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textExamFinished)));
        }
        // The cast comes last, after all six lookups, so a missing view is reported before a wrong
        // root type.
        return new FragmentTabExercisesBinding((FrameLayout) rootView, imagePreviousExercise, imageNextExercise, layoutExam, viewInterceptor, layoutExamFinished, textExamFinished);
    }
}
