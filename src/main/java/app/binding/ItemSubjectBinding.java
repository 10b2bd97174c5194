/*
 * Gives typed access to the item_subject layout: a ConstraintLayout root with a start button, a
 * GlideImageView, an info block and two font text views. inflate creates the tree from the layout
 * and passes it to bind. bind checks the five children in field order, stops at the first absent
 * one and throws NullPointerException with that view's resource name, so a binding built by bind
 * never holds a null view. Callers that already have the views may use the public constructor,
 * which checks nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.GlideImageView;

/**
 * The views of item_subject, one subject of SelectSubjectScreen (SubjectsAdapter).
 */
public final class ItemSubjectBinding implements ViewBinding {
    /**
     * The root of the item tree. getRoot returns this exact instance, typed as ConstraintLayout so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonStart;

    @NonNull
    public final GlideImageView imageSubject;

    /**
     * If a view of another type sits under this id, bind fails with ClassCastException at the
     * assignment, not with the missing-view message. The same holds for every typed child here.
     */
    @NonNull
    public final LinearLayout infoBlock;

    @NonNull
    public final CompanyFontTextView textDescription;

    @NonNull
    public final CompanyFontTextView textName;

    public ItemSubjectBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CompanyColorMaterialButton buttonStart,
            @NonNull GlideImageView imageSubject,
            @NonNull LinearLayout infoBlock,
            @NonNull CompanyFontTextView textDescription,
            @NonNull CompanyFontTextView textName) {
        this.rootView = rootView;
        this.buttonStart = buttonStart;
        this.imageSubject = imageSubject;
        this.infoBlock = infoBlock;
        this.textDescription = textDescription;
        this.textName = textName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attachment happens on the next lines, so
        // the view is never added twice.
        View root = inflater.inflate(R.layout.item_subject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubjectBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run buttonStart, imageSubject, infoBlock, textDescription, textName, and id
        // always holds the most recent one, so after a break it names the first missing view. With
        // buttonStart and imageSubject present but infoBlock absent, the thrown message carries
        // infoBlock's name and the two text views are never searched.
        missingId: {
            id = R.id.buttonStart;
            CompanyColorMaterialButton buttonStart = ViewBindings.findChildViewById(rootView, id);
            if (buttonStart == null) {
                break missingId;
            }

            id = R.id.imageSubject;
            GlideImageView imageSubject = ViewBindings.findChildViewById(rootView, id);
            if (imageSubject == null) {
                break missingId;
            }

            id = R.id.infoBlock;
            LinearLayout infoBlock = ViewBindings.findChildViewById(rootView, id);
            if (infoBlock == null) {
                break missingId;
            }

            id = R.id.textDescription;
            CompanyFontTextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = R.id.textName;
            CompanyFontTextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // A non-ConstraintLayout root fails here with ClassCastException.
            return new ItemSubjectBinding((ConstraintLayout) rootView, buttonStart, imageSubject,
                    infoBlock, textDescription, textName);
        }
        // Reached only by a break; the successful path returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
