/*
 * Gives the subject selection screen its seven views as typed fields. inflate builds
 * R.layout.screen_select_subject and hands its root to bind. bind looks each id up in a fixed
 * order and builds the binding only if all seven are found. The binding holds plain references and
 * adds no behaviour to the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.views.GlideImageView;

/**
 * The views of screen_select_subject that SelectSubjectScreen uses. The root is a FrameLayout, as
 * DataFragment requires.
 */
public final class SelectSubjectScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as ImageView, so the back control here is a plain image with a click handler rather
     * than a button class.
     */
    @NonNull
    public final ImageView buttonBack;

    /**
     * The language control is a FrameLayout container, so clicks and layout apply to it as a
     * whole.
     */
    @NonNull
    public final FrameLayout buttonLanguage;

    @NonNull
    public final ImageView imageFlag;

    @NonNull
    public final GlideImageView imageLogo;

    /**
     * Typed as plain View, so any view class under this id passes the lookup.
     */
    @NonNull
    public final View languageStrokeCircle;

    /**
     * Holds the list of subjects; its adapter and layout manager are set by the screen, not here.
     */
    @NonNull
    public final RecyclerView recyclerSubjects;

    @NonNull
    public final TextView textCompanyLogoTitle;

    public SelectSubjectScreenBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView buttonBack,
            @NonNull FrameLayout buttonLanguage,
            @NonNull ImageView imageFlag,
            @NonNull GlideImageView imageLogo,
            @NonNull View languageStrokeCircle,
            @NonNull RecyclerView recyclerSubjects,
            @NonNull TextView textCompanyLogoTitle) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonLanguage = buttonLanguage;
        this.imageFlag = imageFlag;
        this.imageLogo = imageLogo;
        this.languageStrokeCircle = languageStrokeCircle;
        this.recyclerSubjects = recyclerSubjects;
        this.textCompanyLogoTitle = textCompanyLogoTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists, so callers must pass a parent or an explicit null.
     */
    @NonNull
    public static SelectSubjectScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so LayoutParams match its type, but nothing is attached yet. bind
        // therefore receives the layout's root, not the parent.
        View root = inflater.inflate(R.layout.screen_select_subject, parent, false);
        // With true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in order and stops at the first missing one; the exception names it.
     */
    @NonNull
    public static SelectSubjectScreenBinding bind(@NonNull View rootView) {
        // Records the id of each lookup in turn. If the third one fails, for example, it still
        // holds R.id.imageFlag when the block is left.
        int id;
        missingId: {
            // The generic lookup casts at assignment, so a view of the wrong class here throws
            // ClassCastException instead of reaching the null check.
            id = R.id.buttonBack;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonLanguage;
            FrameLayout buttonLanguage = ViewBindings.findChildViewById(rootView, id);
            if (buttonLanguage == null) {
                break missingId;
            }

            id = R.id.imageFlag;
            ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
            if (imageFlag == null) {
                break missingId;
            }

            id = R.id.imageLogo;
            GlideImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            id = R.id.languageStrokeCircle;
            View languageStrokeCircle = ViewBindings.findChildViewById(rootView, id);
            if (languageStrokeCircle == null) {
                break missingId;
            }

            // A missing list stops here too, so no binding is ever built with a null field.
            id = R.id.recyclerSubjects;
            RecyclerView recyclerSubjects = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSubjects == null) {
                break missingId;
            }

            id = R.id.textCompanyLogoTitle;
            TextView textCompanyLogoTitle = ViewBindings.findChildViewById(rootView, id);
            if (textCompanyLogoTitle == null) {
                break missingId;
            }

            // A non-FrameLayout root fails here with ClassCastException.
            return new SelectSubjectScreenBinding((FrameLayout) rootView, buttonBack, buttonLanguage,
                    imageFlag, imageLogo, languageStrokeCircle, recyclerSubjects, textCompanyLogoTitle);
        }
        // Reached only through a break. It converts the remembered id to its package:id/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
