/*
 * Keeps a row's root group and six child views, all passed through one constructor. Two of the
 * children are CompanyFontTextView and one is an ImageView. getRoot casts the group according to
 * kind.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
    public final int kind;

    @NonNull
    public final View arrow;

    @NonNull
    public final ViewGroup group;

    @NonNull
    public final ImageView spinner;

    @NonNull
    public final View title;

    @NonNull
    public final CompanyFontTextView titleText;

    @Override
    @NonNull
    public final View getRoot() {
        switch(kind) {
            case 0: return (FrameLayout)group;
            // Every kind except 0 casts to ConstraintLayout. So the group must be a FrameLayout
            // for kind 0 and a ConstraintLayout for any other value. For example, kind 2 with a
            // FrameLayout group throws ClassCastException.
            default:return (ConstraintLayout)group;
        }
    }

    @NonNull
    public final CompanyFontTextView value;

    @NonNull
    public final View bottomView;

    public ItemRowBinding(
          @NonNull ViewGroup group,
          @NonNull View arrow,
          @NonNull ImageView spinner,
          @NonNull View title,
          @NonNull CompanyFontTextView titleText,
          @NonNull CompanyFontTextView value,
          @NonNull View bottomView,
          int kind) {
        this.kind = kind;
        this.group = group;
        this.arrow = arrow;
        this.spinner = spinner;
        this.title = title;
        this.titleText = titleText;
        this.value = value;
        this.bottomView = bottomView;
    }
}
