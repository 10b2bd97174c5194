/*
 * Holds the views of a screen with a FrameLayout root, including two badges, two image buttons, a
 * linear progress indicator, two RecyclerViews and several text views. The single constructor
 * receives them by position and stores them into fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyColorImageView;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyColorTextView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.BadgeView;

import androidx.viewbinding.ViewBinding;

public final class ProgressScreenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final BadgeView badge;

    @NonNull
    public final CompanyColorImageView profileImage;

    @NonNull
    public final ConstraintLayout containerFour;

    @NonNull
    public final ConstraintLayout containerThree;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final CompanyColorMaterialButton diaryButton;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView listTwo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CompanyColorImageButton settingsButton;

    @NonNull
    public final CompanyFontTextView time;

    /**
     * textMessageThree and textMessageZero are CompanyColorTextView while title and time are
     * CompanyFontTextView, so putting a view from one group in the other's place is a compile
     * error.
     */
    @NonNull
    public final CompanyColorTextView textMessageThree;

    @NonNull
    public final CompanyColorTextView textMessageZero;

    @NonNull
    public final CompanyFontTextView title;

    @NonNull
    public final CompanyColorImageButton topButton;

    /**
     * A Material LinearProgressIndicator rather than a platform ProgressBar.
     */
    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final BadgeView secondBadge;

    /**
     * The parameter order is not the field order: badge then secondBadge, topButton then
     * settingsButton, containerThree before containerFour, recyclerView before listTwo, and title
     * before time. Callers must follow this list, not the fields. Swapping the two members of any
     * of these same-typed pairs still compiles but binds the wrong view.
     */
    public ProgressScreenBinding(
          @NonNull FrameLayout rootView,
          @NonNull BadgeView badge,
          @NonNull BadgeView secondBadge,
          @NonNull CompanyColorImageButton topButton,
          @NonNull CompanyColorImageButton settingsButton,
          @NonNull LinearLayout headerLayout,
          @NonNull CompanyFontTextView subtitle,
          @NonNull ImageView profileShadeImage,
          @NonNull CompanyColorImageView profileImage,
          @NonNull LinearProgressIndicator progressBar,
          @NonNull ConstraintLayout containerThree,
          @NonNull ConstraintLayout containerFour,
          @NonNull LinearLayout footerLayout,
          @NonNull CompanyColorMaterialButton diaryButton,
          @NonNull RecyclerView recyclerView,
          @NonNull RecyclerView listTwo,
          @NonNull CompanyFontTextView title,
          @NonNull CompanyFontTextView time,
          @NonNull CompanyColorTextView textMessageThree,
          @NonNull CompanyColorTextView textMessageZero) {
        // Each field receives exactly the argument of the same name, whatever the declaration
        // order.
        this.rootView = rootView;
        this.badge = badge;
        this.secondBadge = secondBadge;
        this.topButton = topButton;
        this.settingsButton = settingsButton;
        this.headerLayout = headerLayout;
        this.profileImage = profileImage;
        this.progressBar = progressBar;
        this.containerThree = containerThree;
        this.containerFour = containerFour;
        this.footerLayout = footerLayout;
        this.diaryButton = diaryButton;
        this.recyclerView = recyclerView;
        this.listTwo = listTwo;
        this.title = title;
        this.time = time;
        this.textMessageThree = textMessageThree;
        this.textMessageZero = textMessageZero;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the FrameLayout as a View, as the ViewBinding interface requires.
        return rootView;
    }
}
