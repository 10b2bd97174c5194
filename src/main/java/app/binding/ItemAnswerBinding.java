/*
 * One binding type covers two item layouts, and each constructor fixes kind. Kind 0 is a
 * FrameLayout root with an ImageView button and a text content view. Kind 1 is a ConstraintLayout
 * root with a color button, a GlideImageView content view and a LinearLayout footer. Shared fields
 * are typed to what both layouts have, and getRoot uses kind to cast the stored group back.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.GlideImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemAnswerBinding implements ViewBinding {
    public final int kind;

    @NonNull
    public final ViewGroup group;

    @NonNull
    public final View answerButton;

    @NonNull
    public final CompanyFontTextView contentText;

    @NonNull
    public final CompanyFontTextView instructionText;

    @NonNull
    public final View contentView;

    @NonNull
    public final View footerView;

    @Override
    @NonNull
    public final View getRoot() {
        // kind is final and each constructor pairs it with the matching layout type, so this cast
        // cannot fail.
        switch(kind) {
            case 0: return (FrameLayout)group;
            default:return (ConstraintLayout)group;
        }
    }

    public ItemAnswerBinding(
          @NonNull FrameLayout layout,
          @NonNull ImageView answerButton,
          @NonNull CompanyFontTextView contentText,
          @NonNull CompanyFontTextView instructionText,
          @NonNull CompanyFontTextView contentView,
          @NonNull View footerView) {
        this.kind = 0;
        this.group = layout;
        this.answerButton = answerButton;
        this.contentText = contentText;
        this.instructionText = instructionText;
        this.contentView = contentView;
        this.footerView = footerView;
    }

    /**
     * The parameter order differs from the other constructor: here the content and footer views
     * come before the two texts, so calls written for one constructor must be reordered for the
     * other.
     */
    public ItemAnswerBinding(
          @NonNull ConstraintLayout layout,
          @NonNull CompanyColorMaterialButton answerButton,
          @NonNull GlideImageView contentView,
          @NonNull LinearLayout footerView,
          @NonNull CompanyFontTextView contentText,
          @NonNull CompanyFontTextView instructionText) {
        this.kind = 1;
        this.group = layout;
        this.answerButton = answerButton;
        this.contentView = contentView;
        this.footerView = footerView;
        this.contentText = contentText;
        this.instructionText = instructionText;
    }
}
