/*
 * Finds every view of the event details screen under a root, by id, and holds them as public final
 * fields. These cover the deck and its progress, the interested, join and more controls, the
 * add-to-calendar check box, the narrator's row, the day and online texts, and a container for a
 * fragment. inflate creates the layout and passes it to bind. bind looks up each id in
 * alphabetical order and throws a NullPointerException naming the first missing one. Only after
 * every id is found does it cast the root to FrameLayout and call the constructor.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * The views of screen_event_details that EventDetailsScreen binds (its BindingFactory builds it and checks the rest).
 */
public final class ScreenEventDetailsBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot, which returns it as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorImageButton buttonBack;

    /**
     * buttonDeck and buttonInterested are FrameLayout containers, not Button widgets, so only View
     * and ViewGroup methods apply to them.
     */
    @NonNull
    public final FrameLayout buttonDeck;

    @NonNull
    public final FrameLayout buttonInterested;

    @NonNull
    public final CompanyColorMaterialButton buttonJoin;

    @NonNull
    public final CompanyColorMaterialButton buttonMore;

    @NonNull
    public final CheckBox checkBoxAddToCalendar;

    @NonNull
    public final LinearLayout checkBoxAddToCalendarLayout;

    /**
     * A view from the circularseekbar library, not a platform widget.
     */
    @NonNull
    public final CircularSeekBar circleDeck;

    @NonNull
    public final ImageView imageDeckArrow;

    @NonNull
    public final ImageView imageDeckCheck;

    @NonNull
    public final ImageView imageLock;

    @NonNull
    public final ImageView imageOnline;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final LinearLayout layoutScrollContent;

    @NonNull
    public final ConstraintLayout narratorsItem;

    @NonNull
    public final CompanyFontTextView narratorsNameTextView;

    @NonNull
    public final ImageView narratorsPhoto;

    @NonNull
    public final FrameLayout progressBackground;

    @NonNull
    public final CompanyFontTextView textDay;

    @NonNull
    public final CompanyFontTextView textDayName;

    @NonNull
    public final CompanyFontTextView textDeckName;

    @NonNull
    public final CompanyFontTextView textDeckPercent;

    @NonNull
    public final CompanyFontTextView textDeckTitle;

    @NonNull
    public final CompanyFontTextView textDescription;

    @NonNull
    public final CompanyFontTextView textGroup;

    /**
     * Typed ImageView although its name starts with text, so text methods such as setText are not
     * available on it.
     */
    @NonNull
    public final ImageView textImageInterested;

    @NonNull
    public final CompanyFontTextView textInterested;

    @NonNull
    public final CompanyFontTextView textName;

    @NonNull
    public final CompanyFontTextView textOnline;

    @NonNull
    public final CompanyFontTextView textStart;

    /**
     * A FragmentContainerView, so a fragment can be placed in it through a FragmentManager by its
     * id.
     */
    @NonNull
    public final FragmentContainerView videoContainer;

    /**
     * Public, with the root first and the views in alphabetical field order, the same order bind
     * uses. Many parameters share a type, such as the CompanyFontTextView ones, so two swapped
     * arguments of one type compile and fill each other's fields.
     */
    public ScreenEventDetailsBinding(@NonNull FrameLayout rootView, @NonNull CompanyColorImageButton buttonBack, @NonNull FrameLayout buttonDeck, @NonNull FrameLayout buttonInterested, @NonNull CompanyColorMaterialButton buttonJoin, @NonNull CompanyColorMaterialButton buttonMore, @NonNull CheckBox checkBoxAddToCalendar, @NonNull LinearLayout checkBoxAddToCalendarLayout, @NonNull CircularSeekBar circleDeck, @NonNull ImageView imageDeckArrow, @NonNull ImageView imageDeckCheck, @NonNull ImageView imageLock, @NonNull ImageView imageOnline, @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutScrollContent, @NonNull ConstraintLayout narratorsItem, @NonNull CompanyFontTextView narratorsNameTextView, @NonNull ImageView narratorsPhoto, @NonNull FrameLayout progressBackground, @NonNull CompanyFontTextView textDay, @NonNull CompanyFontTextView textDayName, @NonNull CompanyFontTextView textDeckName, @NonNull CompanyFontTextView textDeckPercent, @NonNull CompanyFontTextView textDeckTitle, @NonNull CompanyFontTextView textDescription, @NonNull CompanyFontTextView textGroup, @NonNull ImageView textImageInterested, @NonNull CompanyFontTextView textInterested, @NonNull CompanyFontTextView textName, @NonNull CompanyFontTextView textOnline, @NonNull CompanyFontTextView textStart, @NonNull FragmentContainerView videoContainer) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonDeck = buttonDeck;
        this.buttonInterested = buttonInterested;
        this.buttonJoin = buttonJoin;
        this.buttonMore = buttonMore;
        this.checkBoxAddToCalendar = checkBoxAddToCalendar;
        this.checkBoxAddToCalendarLayout = checkBoxAddToCalendarLayout;
        this.circleDeck = circleDeck;
        this.imageDeckArrow = imageDeckArrow;
        this.imageDeckCheck = imageDeckCheck;
        this.imageLock = imageLock;
        this.imageOnline = imageOnline;
        this.layoutContent = layoutContent;
        this.layoutScrollContent = layoutScrollContent;
        this.narratorsItem = narratorsItem;
        this.narratorsNameTextView = narratorsNameTextView;
        this.narratorsPhoto = narratorsPhoto;
        this.progressBackground = progressBackground;
        this.textDay = textDay;
        this.textDayName = textDayName;
        this.textDeckName = textDeckName;
        this.textDeckPercent = textDeckPercent;
        this.textDeckTitle = textDeckTitle;
        this.textDescription = textDescription;
        this.textGroup = textGroup;
        this.textImageInterested = textImageInterested;
        this.textInterested = textInterested;
        this.textName = textName;
        this.textOnline = textOnline;
        this.textStart = textStart;
        this.videoContainer = videoContainer;
    }

    /**
     * Typed FrameLayout, so callers reach FrameLayout methods without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for its layout params, but not attached; attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.screen_event_details, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching comes before bind, so when bind throws for a missing view, the root is left in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static ScreenEventDetailsBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants, not the root itself. Its result type
        // is inferred from this local's declared type, so a view of another type under this id
        // fails with a ClassCastException on this line, before the null check.
        CompanyColorImageButton buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        if (buttonBack == null) {
            // getResourceName gives the id in package:id/name form, so a missing back button
            // produces a message ending in id/buttonBack.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonBack)));
        }
        // Lookups run in the alphabetical order of the ids, which is also the order of the
        // constructor's parameters. Keep new ones in that order so the two lists stay easy to
        // compare.
        FrameLayout buttonDeck = ViewBindings.findChildViewById(rootView, R.id.buttonDeck);
        if (buttonDeck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonDeck)));
        }
        FrameLayout buttonInterested = ViewBindings.findChildViewById(rootView, R.id.buttonInterested);
        if (buttonInterested == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonInterested)));
        }
        // buttonJoin and buttonMore, unlike buttonDeck, must be CompanyColorMaterialButton views.
        // A FrameLayout under either id fails the type check.
        CompanyColorMaterialButton buttonJoin = ViewBindings.findChildViewById(rootView, R.id.buttonJoin);
        if (buttonJoin == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonJoin)));
        }
        CompanyColorMaterialButton buttonMore = ViewBindings.findChildViewById(rootView, R.id.buttonMore);
        if (buttonMore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonMore)));
        }
        // bind treats no view as optional: every id must be present, or binding stops at the first
        // one missing.
        CheckBox checkBoxAddToCalendar = ViewBindings.findChildViewById(rootView, R.id.checkBoxAddToCalendar);
        if (checkBoxAddToCalendar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkBoxAddToCalendar)));
        }
        // A LinearLayout, not a CheckBox, so the two calendar fields must be different views under
        // different ids.
        LinearLayout checkBoxAddToCalendarLayout = ViewBindings.findChildViewById(rootView, R.id.checkBoxAddToCalendarLayout);
        if (checkBoxAddToCalendarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkBoxAddToCalendarLayout)));
        }
        // If two descendants share this id, the one under the earlier child of the root is taken,
        // since each child is searched in turn.
        CircularSeekBar circleDeck = ViewBindings.findChildViewById(rootView, R.id.circleDeck);
        if (circleDeck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.circleDeck)));
        }
        ImageView imageDeckArrow = ViewBindings.findChildViewById(rootView, R.id.imageDeckArrow);
        if (imageDeckArrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageDeckArrow)));
        }
        ImageView imageDeckCheck = ViewBindings.findChildViewById(rootView, R.id.imageDeckCheck);
        if (imageDeckCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageDeckCheck)));
        }
        // imageLock and imageOnline are plain ImageViews. bind checks only that they exist.
        ImageView imageLock = ViewBindings.findChildViewById(rootView, R.id.imageLock);
        if (imageLock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageLock)));
        }
        ImageView imageOnline = ViewBindings.findChildViewById(rootView, R.id.imageOnline);
        if (imageOnline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageOnline)));
        }
        // The layoutContent id is used in other layouts with other types, such as the theory tab's
        // SwipeRefreshLayout. Here it must be a ConstraintLayout.
        ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        LinearLayout layoutScrollContent = ViewBindings.findChildViewById(rootView, R.id.layoutScrollContent);
        if (layoutScrollContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutScrollContent)));
        }
        // The three narrator views are each looked up from the root, not from narratorsItem. Each
        // must be somewhere under the root, but none has to be inside the narrator row.
        ConstraintLayout narratorsItem = ViewBindings.findChildViewById(rootView, R.id.narratorsItem);
        if (narratorsItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.narratorsItem)));
        }
        CompanyFontTextView narratorsNameTextView = ViewBindings.findChildViewById(rootView, R.id.narratorsNameTextView);
        if (narratorsNameTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.narratorsNameTextView)));
        }
        ImageView narratorsPhoto = ViewBindings.findChildViewById(rootView, R.id.narratorsPhoto);
        if (narratorsPhoto == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.narratorsPhoto)));
        }
        FrameLayout progressBackground = ViewBindings.findChildViewById(rootView, R.id.progressBackground);
        if (progressBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressBackground)));
        }
        // textDay, textDayName, textStart and textOnline all share the CompanyFontTextView type. A
        // layout that swaps their ids still binds without error.
        CompanyFontTextView textDay = ViewBindings.findChildViewById(rootView, R.id.textDay);
        if (textDay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDay)));
        }
        CompanyFontTextView textDayName = ViewBindings.findChildViewById(rootView, R.id.textDayName);
        if (textDayName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDayName)));
        }
        CompanyFontTextView textDeckName = ViewBindings.findChildViewById(rootView, R.id.textDeckName);
        if (textDeckName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDeckName)));
        }
        CompanyFontTextView textDeckPercent = ViewBindings.findChildViewById(rootView, R.id.textDeckPercent);
        if (textDeckPercent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDeckPercent)));
        }
        CompanyFontTextView textDeckTitle = ViewBindings.findChildViewById(rootView, R.id.textDeckTitle);
        if (textDeckTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDeckTitle)));
        }
        CompanyFontTextView textDescription = ViewBindings.findChildViewById(rootView, R.id.textDescription);
        if (textDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDescription)));
        }
        CompanyFontTextView textGroup = ViewBindings.findChildViewById(rootView, R.id.textGroup);
        if (textGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textGroup)));
        }
        // Looked up as an ImageView despite the text prefix. A TextView under textImageInterested
        // would fail here with a ClassCastException.
        ImageView textImageInterested = ViewBindings.findChildViewById(rootView, R.id.textImageInterested);
        if (textImageInterested == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textImageInterested)));
        }
        CompanyFontTextView textInterested = ViewBindings.findChildViewById(rootView, R.id.textInterested);
        if (textInterested == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textInterested)));
        }
        CompanyFontTextView textName = ViewBindings.findChildViewById(rootView, R.id.textName);
        if (textName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textName)));
        }
        CompanyFontTextView textOnline = ViewBindings.findChildViewById(rootView, R.id.textOnline);
        if (textOnline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textOnline)));
        }
        CompanyFontTextView textStart = ViewBindings.findChildViewById(rootView, R.id.textStart);
        if (textStart == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textStart)));
        }
        // The last lookup; nothing is built until it passes.
        FragmentContainerView videoContainer = ViewBindings.findChildViewById(rootView, R.id.videoContainer);
        if (videoContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.videoContainer)));
        }
        // The root is cast last, after every lookup. A root that is not a FrameLayout fails with a
        // ClassCastException only once all views are found. The arguments follow the constructor's
        // alphabetical order.
        return new ScreenEventDetailsBinding((FrameLayout) rootView, buttonBack, buttonDeck, buttonInterested, buttonJoin, buttonMore, checkBoxAddToCalendar, checkBoxAddToCalendarLayout, circleDeck, imageDeckArrow, imageDeckCheck, imageLock, imageOnline, layoutContent, layoutScrollContent, narratorsItem, narratorsNameTextView, narratorsPhoto, progressBackground, textDay, textDayName, textDeckName, textDeckPercent, textDeckTitle, textDescription, textGroup, textImageInterested, textInterested, textName, textOnline, textStart, videoContainer);
    }
}
