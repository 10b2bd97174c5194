/*
 * Holds the views of a screen with a FrameLayout root: image buttons, a material button and a
 * floating action button, six ProfileCountView counters, an avatar image, several layouts and many
 * text views. The one constructor takes each view by position and copies it into its field, and
 * getRoot returns the FrameLayout. No lookup happens here; the caller supplies every view already
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyColorImageView;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyColorTextView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.ui.profile.views.ProfileCountView;
import com.synoza.views.BadgeTextView;
import com.synoza.views.GlideImageView;

import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CompanyColorImageButton resultsButton;

    /**
     * classButton is a CompanyColorMaterialButton and buttonToClass is a FloatingActionButton;
     * they are separate fields filled from separate constructor arguments.
     */
    @NonNull
    public final CompanyColorMaterialButton classButton;

    @NonNull
    public final ImageView background;

    @NonNull
    public final CompanyColorImageButton diaryButton;

    @NonNull
    public final CompanyColorImageButton classesButton;

    @NonNull
    public final BadgeTextView achievements;

    /**
     * Six ProfileCountView fields numbered one to six. They are adjacent constructor parameters of
     * the same type, so only their order in the call decides which view each field holds.
     */
    @NonNull
    public final ProfileCountView numberOneProfile;

    @NonNull
    public final ProfileCountView numberTwoProfile;

    @NonNull
    public final ProfileCountView numberThreeProfile;

    @NonNull
    public final ProfileCountView numberFourProfile;

    @NonNull
    public final ProfileCountView numberFiveProfile;

    @NonNull
    public final ProfileCountView numberSixProfile;

    @NonNull
    public final FloatingActionButton buttonToClass;

    @NonNull
    public final GlideImageView avatarImage;

    @NonNull
    public final CompanyColorImageView buttonsImage;

    /**
     * profileConstraintDetails, statsTile and contentLayout are all ConstraintLayout, and
     * linearReferAFriend and statsTileHolder are both LinearLayout, so argument order alone
     * decides which field each layout lands in.
     */
    @NonNull
    public final ConstraintLayout profileConstraintDetails;

    @NonNull
    public final ConstraintLayout statsTile;

    @NonNull
    public final LinearLayout linearReferAFriend;

    @NonNull
    public final LinearLayout statsTileHolder;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CompanyFontTextView profileName;

    @NonNull
    public final CompanyFontTextView profileEmail;

    @NonNull
    public final CompanyFontTextView profileDetailsVerify;

    @NonNull
    public final CompanyFontTextView textOne;

    @NonNull
    public final CompanyFontTextView textTwo;

    /**
     * textMessageTwo and textMessageFour are CompanyColorTextView, unlike the CompanyFontTextView
     * fields around them. Passing one in a CompanyFontTextView position fails to compile, but
     * swapping two CompanyFontTextView arguments compiles.
     */
    @NonNull
    public final CompanyColorTextView textMessageTwo;

    @NonNull
    public final CompanyFontTextView textThree;

    @NonNull
    public final CompanyFontTextView textFour;

    @NonNull
    public final CompanyColorTextView textMessageFour;

    @NonNull
    public final CompanyFontTextView textFive;

    public ProfileBinding(
          @NonNull FrameLayout rootLayout,
          @NonNull CompanyColorImageButton resultsButton,
          @NonNull CompanyColorMaterialButton classButton,
          @NonNull ImageView background,
          @NonNull CompanyColorImageButton diaryButton,
          @NonNull CompanyColorImageButton classesButton,
          @NonNull BadgeTextView achievements,
          @NonNull ProfileCountView numberOneProfile,
          @NonNull ProfileCountView numberTwoProfile,
          @NonNull ProfileCountView numberThreeProfile,
          @NonNull ProfileCountView numberFourProfile,
          @NonNull ProfileCountView numberFiveProfile,
          @NonNull ProfileCountView numberSixProfile,
          @NonNull FloatingActionButton buttonToClass,
          @NonNull GlideImageView avatarImage,
          @NonNull CompanyColorImageView buttonsImage,
          @NonNull ConstraintLayout headerLayout,
          @NonNull ConstraintLayout profileConstraintDetails,
          @NonNull ConstraintLayout statsTile,
          @NonNull LinearLayout linearReferAFriend,
          @NonNull LinearLayout statsTileHolder,
          @NonNull ConstraintLayout contentLayout,
          @NonNull CompanyFontTextView headerText,
          @NonNull CompanyFontTextView profileName,
          @NonNull CompanyFontTextView profileEmail,
          @NonNull CompanyFontTextView verifyLabel,
          @NonNull CompanyFontTextView profileDetailsVerify,
          @NonNull CompanyFontTextView textOne,
          @NonNull CompanyFontTextView textTwo,
          @NonNull CompanyColorTextView textMessageTwo,
          @NonNull CompanyFontTextView textThree,
          @NonNull CompanyFontTextView textFour,
          @NonNull CompanyColorTextView textMessageFour,
          @NonNull CompanyFontTextView textFive) {
        // Each argument is copied into the field of the same name with no wrapping and no check.
        this.rootLayout = rootLayout;
        this.resultsButton = resultsButton;
        this.classButton = classButton;
        this.background = background;
        this.diaryButton = diaryButton;
        this.classesButton = classesButton;
        this.achievements = achievements;
        this.numberOneProfile = numberOneProfile;
        this.numberTwoProfile = numberTwoProfile;
        this.numberThreeProfile = numberThreeProfile;
        this.numberFourProfile = numberFourProfile;
        this.numberFiveProfile = numberFiveProfile;
        this.numberSixProfile = numberSixProfile;
        this.buttonToClass = buttonToClass;
        this.avatarImage = avatarImage;
        this.buttonsImage = buttonsImage;
        this.profileConstraintDetails = profileConstraintDetails;
        this.statsTile = statsTile;
        this.linearReferAFriend = linearReferAFriend;
        this.statsTileHolder = statsTileHolder;
        this.contentLayout = contentLayout;
        this.profileName = profileName;
        this.profileEmail = profileEmail;
        this.profileDetailsVerify = profileDetailsVerify;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textMessageTwo = textMessageTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textMessageFour = textMessageFour;
        this.textFive = textFive;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The root is typed FrameLayout but returned as View, as the ViewBinding contract
        // requires.
        return rootLayout;
    }
}
