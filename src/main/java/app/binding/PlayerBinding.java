/*
 * Holds the views of a screen with a FrameLayout root, among them buttons, a check box, a circular
 * seek bar, four action images, seven numbered text views and a FragmentContainerView. Every view
 * comes in through the one constructor, which copies each argument into the field of the same
 * name. getRoot returns the FrameLayout. Nothing here looks views up, so the caller must already
 * hold all 32.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
    /**
     * getRoot returns this field; because it is typed FrameLayout, callers can use it as one
     * without a cast.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CompanyColorImageButton closeButton;

    @NonNull
    public final FrameLayout actionFrame;

    @NonNull
    public final FrameLayout bodyLayout;

    @NonNull
    public final CompanyColorMaterialButton actionButton;

    @NonNull
    public final CompanyColorMaterialButton secondActionButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout controlsLayout;

    /**
     * This is a CircularSeekBar from the circularseekbar library, not a platform ProgressBar, so
     * code that drives it works through that class.
     */
    @NonNull
    public final CircularSeekBar progressBar;

    /**
     * Four ImageViews numbered first to fourth. Their positions in the constructor call decide
     * which view each name refers to.
     */
    @NonNull
    public final ImageView firstAction;

    @NonNull
    public final ImageView secondAction;

    @NonNull
    public final ImageView thirdAction;

    @NonNull
    public final ImageView fourthAction;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final CompanyFontTextView badgeText;

    @NonNull
    public final ImageView arrow;

    /**
     * Typed as FrameLayout despite its name, so only View and ViewGroup methods are available
     * without a cast.
     */
    @NonNull
    public final FrameLayout secondaryButton;

    /**
     * Seven CompanyFontTextView fields numbered first to seventh, filled in that order from
     * consecutive constructor parameters.
     */
    @NonNull
    public final CompanyFontTextView firstText;

    @NonNull
    public final CompanyFontTextView secondText;

    @NonNull
    public final CompanyFontTextView thirdText;

    @NonNull
    public final CompanyFontTextView fourthText;

    @NonNull
    public final CompanyFontTextView fifthText;

    @NonNull
    public final CompanyFontTextView sixthText;

    @NonNull
    public final CompanyFontTextView seventhText;

    /**
     * An ImageView separate from arrow; the two are distinct arguments and must not be swapped in
     * the constructor call.
     */
    @NonNull
    public final ImageView arrow0;

    @NonNull
    public final CompanyFontTextView boldTitle;

    @NonNull
    public final CompanyFontTextView title;

    @NonNull
    public final CompanyFontTextView arrowText;

    @NonNull
    public final CompanyFontTextView bottomText;

    /**
     * A FragmentContainerView hosts fragments placed into it through a FragmentManager.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    public PlayerBinding(
          @NonNull FrameLayout rootView,
          @NonNull CompanyColorImageButton closeButton,
          @NonNull FrameLayout actionFrame,
          @NonNull FrameLayout bodyLayout,
          @NonNull CompanyColorMaterialButton actionButton,
          @NonNull CompanyColorMaterialButton secondActionButton,
          @NonNull CheckBox checkBox,
          @NonNull LinearLayout controlsLayout,
          @NonNull CircularSeekBar progressBar,
          @NonNull ImageView firstAction,
          @NonNull ImageView secondAction,
          @NonNull ImageView thirdAction,
          @NonNull ImageView fourthAction,
          @NonNull ConstraintLayout infoLayout,
          @NonNull LinearLayout footerLayout,
          @NonNull ConstraintLayout detailsLayout,
          @NonNull CompanyFontTextView badgeText,
          @NonNull ImageView arrow,
          @NonNull FrameLayout secondaryButton,
          @NonNull CompanyFontTextView firstText,
          @NonNull CompanyFontTextView secondText,
          @NonNull CompanyFontTextView thirdText,
          @NonNull CompanyFontTextView fourthText,
          @NonNull CompanyFontTextView fifthText,
          @NonNull CompanyFontTextView sixthText,
          @NonNull CompanyFontTextView seventhText,
          @NonNull ImageView arrow0,
          @NonNull CompanyFontTextView boldTitle,
          @NonNull CompanyFontTextView title,
          @NonNull CompanyFontTextView arrowText,
          @NonNull CompanyFontTextView bottomText,
          @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.actionFrame = actionFrame;
        this.bodyLayout = bodyLayout;
        this.actionButton = actionButton;
        this.secondActionButton = secondActionButton;
        this.checkBox = checkBox;
        this.controlsLayout = controlsLayout;
        this.progressBar = progressBar;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.infoLayout = infoLayout;
        this.footerLayout = footerLayout;
        this.detailsLayout = detailsLayout;
        this.badgeText = badgeText;
        this.arrow = arrow;
        this.secondaryButton = secondaryButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.arrow0 = arrow0;
        this.boldTitle = boldTitle;
        this.title = title;
        this.arrowText = arrowText;
        this.bottomText = bottomText;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
