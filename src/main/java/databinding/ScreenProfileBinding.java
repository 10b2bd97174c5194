/*
 * Binds thirty views of the profile screen to final fields, in the order the fields are declared,
 * including a block of six ProfileCountView counters. inflate builds the tree and calls bind,
 * which finds the views under the root one by one. bind throws a NullPointerException naming the
 * first id it cannot find; otherwise it passes the full set, with the FrameLayout root, to a
 * private constructor. Nothing is cached or updated later; the fields keep the references bind
 * found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.ui.profile.views.ProfileCountView;
import com.synoza.views.GlideImageView;

/**
 * The views of the profile screen.
 */
public final class ScreenProfileBinding implements ViewBinding {
    /**
     * Private and final, with getRoot as its only accessor; its FrameLayout type comes from the
     * cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as ImageButton, while other screens in this package bind buttonBack as ImageView or
     * MaterialButton. The type must match the layout's class for this id, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final ImageButton buttonBack;

    /**
     * buttonUserEdit and buttonSettings are plain Button fields, so the cast in bind also accepts
     * any Button subclass the layout uses, such as MaterialButton.
     */
    @NonNull
    public final Button buttonUserEdit;

    @NonNull
    public final Button buttonSettings;

    /**
     * First of the ten views from layoutCompanyCard to textShowInfo. bind finds each one by id
     * anywhere under the root, so how they are nested in the layout does not matter here.
     */
    @NonNull
    public final ConstraintLayout layoutCompanyCard;

    /**
     * GlideImageView and CompanyFontTextView are only looked up and cast by bind; this class sets
     * nothing on them.
     */
    @NonNull
    public final GlideImageView imageCompanyLogo;

    @NonNull
    public final CompanyFontTextView textCompanyName;

    /**
     * Bound like every other view; this class does not show or hide it.
     */
    @NonNull
    public final LinearLayout layoutCompanyInfoExpanded;

    @NonNull
    public final TextView textCompanyDescription;

    /**
     * Only the container is bound; the binding holds no references to anything inside it, so its
     * children must be reached through it.
     */
    @NonNull
    public final LinearLayout layoutCompanyPhones;

    @NonNull
    public final TextView textWebsite;

    @NonNull
    public final TextView textEmail;

    @NonNull
    public final TextView textShowInfo;

    @NonNull
    public final LinearLayout layoutUserInfo;

    @NonNull
    public final ImageView buttonRank;

    @NonNull
    public final TextView textUserName;

    @NonNull
    public final TextView textUserLogin;

    @NonNull
    public final TextView textUserEmail;

    /**
     * layoutCertificate, textCertificatesCount and imageEye are three separate lookups. None is
     * derived from another, so each id must exist on its own.
     */
    @NonNull
    public final LinearLayout layoutCertificate;

    @NonNull
    public final TextView textCertificatesCount;

    @NonNull
    public final ImageView imageEye;

    /**
     * Starts the statistics views. The six ProfileCountView fields after buttonChangeSubject share
     * one type, so only the constructor's argument order keeps each counter in its own field.
     */
    @NonNull
    public final LinearLayout layoutStatistic;

    @NonNull
    public final TextView textSubjectName;

    @NonNull
    public final Button buttonChangeSubject;

    @NonNull
    public final ProfileCountView countPoints;

    @NonNull
    public final ProfileCountView countTheses;

    @NonNull
    public final ProfileCountView countPhrases;

    @NonNull
    public final ProfileCountView countWords;

    @NonNull
    public final ProfileCountView countMissions;

    @NonNull
    public final ProfileCountView countSpendTime;

    /**
     * Last field and last lookup in bind, so a layout without fabChat fails only after the other
     * twenty-nine views were found.
     */
    @NonNull
    public final FloatingActionButton fabChat;

    /**
     * Private: only bind calls it, passing arguments in field order, so all thirty have passed a
     * null check first.
     */
    private ScreenProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageButton buttonBack, @NonNull Button buttonUserEdit, @NonNull Button buttonSettings, @NonNull ConstraintLayout layoutCompanyCard, @NonNull GlideImageView imageCompanyLogo, @NonNull CompanyFontTextView textCompanyName, @NonNull LinearLayout layoutCompanyInfoExpanded, @NonNull TextView textCompanyDescription, @NonNull LinearLayout layoutCompanyPhones, @NonNull TextView textWebsite, @NonNull TextView textEmail, @NonNull TextView textShowInfo, @NonNull LinearLayout layoutUserInfo, @NonNull ImageView buttonRank, @NonNull TextView textUserName, @NonNull TextView textUserLogin, @NonNull TextView textUserEmail, @NonNull LinearLayout layoutCertificate, @NonNull TextView textCertificatesCount, @NonNull ImageView imageEye, @NonNull LinearLayout layoutStatistic, @NonNull TextView textSubjectName, @NonNull Button buttonChangeSubject, @NonNull ProfileCountView countPoints, @NonNull ProfileCountView countTheses, @NonNull ProfileCountView countPhrases, @NonNull ProfileCountView countWords, @NonNull ProfileCountView countMissions, @NonNull ProfileCountView countSpendTime, @NonNull FloatingActionButton fabChat) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonUserEdit = buttonUserEdit;
        this.buttonSettings = buttonSettings;
        this.layoutCompanyCard = layoutCompanyCard;
        this.imageCompanyLogo = imageCompanyLogo;
        this.textCompanyName = textCompanyName;
        this.layoutCompanyInfoExpanded = layoutCompanyInfoExpanded;
        this.textCompanyDescription = textCompanyDescription;
        this.layoutCompanyPhones = layoutCompanyPhones;
        this.textWebsite = textWebsite;
        this.textEmail = textEmail;
        this.textShowInfo = textShowInfo;
        this.layoutUserInfo = layoutUserInfo;
        this.buttonRank = buttonRank;
        this.textUserName = textUserName;
        this.textUserLogin = textUserLogin;
        this.textUserEmail = textUserEmail;
        this.layoutCertificate = layoutCertificate;
        this.textCertificatesCount = textCertificatesCount;
        this.imageEye = imageEye;
        this.layoutStatistic = layoutStatistic;
        this.textSubjectName = textSubjectName;
        this.buttonChangeSubject = buttonChangeSubject;
        this.countPoints = countPoints;
        this.countTheses = countTheses;
        this.countPhrases = countPhrases;
        this.countWords = countWords;
        this.countMissions = countMissions;
        this.countSpendTime = countSpendTime;
        this.fabChat = fabChat;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The root as given to bind, already cast to FrameLayout.
        return rootView;
    }

    /**
     * Inflates without attaching and adds the root to parent only on request. With attachToParent
     * true, a null parent fails at addView, before any lookup runs.
     */
    @NonNull
    public static ScreenProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.screen_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so the lookups do not depend
        // on the parent.
        return bind(root);
    }

    @NonNull
    public static ScreenProfileBinding bind(@NonNull View rootView) {
        // Each lookup is followed by its own null check that throws at once, naming the id through
        // getResourceName. The order below is therefore the order in which failures are found.
        ImageButton buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        if (buttonBack == null) {
            // The message is "Missing required view with ID: " followed by the package:type/entry
            // name. getResourceName itself throws Resources.NotFoundException if the id is not in
            // these resources.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonBack)));
        }
        Button buttonUserEdit = ViewBindings.findChildViewById(rootView, R.id.buttonUserEdit);
        if (buttonUserEdit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonUserEdit)));
        }
        Button buttonSettings = ViewBindings.findChildViewById(rootView, R.id.buttonSettings);
        if (buttonSettings == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonSettings)));
        }
        // Example: a layout that lacks layoutCompanyCard passes the three button checks, throws
        // here naming layoutCompanyCard, and no view after it is searched.
        ConstraintLayout layoutCompanyCard = ViewBindings.findChildViewById(rootView, R.id.layoutCompanyCard);
        if (layoutCompanyCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutCompanyCard)));
        }
        GlideImageView imageCompanyLogo = ViewBindings.findChildViewById(rootView, R.id.imageCompanyLogo);
        if (imageCompanyLogo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageCompanyLogo)));
        }
        CompanyFontTextView textCompanyName = ViewBindings.findChildViewById(rootView, R.id.textCompanyName);
        if (textCompanyName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCompanyName)));
        }
        LinearLayout layoutCompanyInfoExpanded = ViewBindings.findChildViewById(rootView, R.id.layoutCompanyInfoExpanded);
        if (layoutCompanyInfoExpanded == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutCompanyInfoExpanded)));
        }
        TextView textCompanyDescription = ViewBindings.findChildViewById(rootView, R.id.textCompanyDescription);
        if (textCompanyDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCompanyDescription)));
        }
        LinearLayout layoutCompanyPhones = ViewBindings.findChildViewById(rootView, R.id.layoutCompanyPhones);
        if (layoutCompanyPhones == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutCompanyPhones)));
        }
        TextView textWebsite = ViewBindings.findChildViewById(rootView, R.id.textWebsite);
        if (textWebsite == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textWebsite)));
        }
        TextView textEmail = ViewBindings.findChildViewById(rootView, R.id.textEmail);
        if (textEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textEmail)));
        }
        TextView textShowInfo = ViewBindings.findChildViewById(rootView, R.id.textShowInfo);
        if (textShowInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textShowInfo)));
        }
        LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, R.id.layoutUserInfo);
        if (layoutUserInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutUserInfo)));
        }
        // Bound as ImageView, so the cast also accepts an ImageView subclass such as ImageButton
        // in the layout.
        ImageView buttonRank = ViewBindings.findChildViewById(rootView, R.id.buttonRank);
        if (buttonRank == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonRank)));
        }
        TextView textUserName = ViewBindings.findChildViewById(rootView, R.id.textUserName);
        if (textUserName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textUserName)));
        }
        TextView textUserLogin = ViewBindings.findChildViewById(rootView, R.id.textUserLogin);
        if (textUserLogin == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textUserLogin)));
        }
        // textUserEmail and textEmail above are different ids and both are required, so the layout
        // must define each of them.
        TextView textUserEmail = ViewBindings.findChildViewById(rootView, R.id.textUserEmail);
        if (textUserEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textUserEmail)));
        }
        LinearLayout layoutCertificate = ViewBindings.findChildViewById(rootView, R.id.layoutCertificate);
        if (layoutCertificate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutCertificate)));
        }
        TextView textCertificatesCount = ViewBindings.findChildViewById(rootView, R.id.textCertificatesCount);
        if (textCertificatesCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCertificatesCount)));
        }
        // A layout without imageEye fails here, naming imageEye, before any of the statistics
        // views are searched.
        ImageView imageEye = ViewBindings.findChildViewById(rootView, R.id.imageEye);
        if (imageEye == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageEye)));
        }
        // layoutStatistic is found on its own; bind does not check whether the counters are its
        // children.
        LinearLayout layoutStatistic = ViewBindings.findChildViewById(rootView, R.id.layoutStatistic);
        if (layoutStatistic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutStatistic)));
        }
        TextView textSubjectName = ViewBindings.findChildViewById(rootView, R.id.textSubjectName);
        if (textSubjectName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textSubjectName)));
        }
        // A missing buttonChangeSubject stops bind before any ProfileCountView is searched.
        Button buttonChangeSubject = ViewBindings.findChildViewById(rootView, R.id.buttonChangeSubject);
        if (buttonChangeSubject == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonChangeSubject)));
        }
        // The six counters share the ProfileCountView type, so the cast cannot tell them apart;
        // only the id decides which view ends up in which field.
        ProfileCountView countPoints = ViewBindings.findChildViewById(rootView, R.id.countPoints);
        if (countPoints == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.countPoints)));
        }
        ProfileCountView countTheses = ViewBindings.findChildViewById(rootView, R.id.countTheses);
        if (countTheses == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.countTheses)));
        }
        ProfileCountView countPhrases = ViewBindings.findChildViewById(rootView, R.id.countPhrases);
        if (countPhrases == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.countPhrases)));
        }
        ProfileCountView countWords = ViewBindings.findChildViewById(rootView, R.id.countWords);
        if (countWords == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.countWords)));
        }
        // If countMissions is missing, bind stops after four counters were found, and those
        // references are dropped with the exception.
        ProfileCountView countMissions = ViewBindings.findChildViewById(rootView, R.id.countMissions);
        if (countMissions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.countMissions)));
        }
        ProfileCountView countSpendTime = ViewBindings.findChildViewById(rootView, R.id.countSpendTime);
        if (countSpendTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.countSpendTime)));
        }
        FloatingActionButton fabChat = ViewBindings.findChildViewById(rootView, R.id.fabChat);
        if (fabChat == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fabChat)));
        }
        // The root is cast without a check: a layout whose root is not a FrameLayout throws
        // ClassCastException here, after all thirty views were found.
        return new ScreenProfileBinding((FrameLayout) rootView, buttonBack, buttonUserEdit, buttonSettings, layoutCompanyCard, imageCompanyLogo, textCompanyName, layoutCompanyInfoExpanded, textCompanyDescription, layoutCompanyPhones, textWebsite, textEmail, textShowInfo, layoutUserInfo, buttonRank, textUserName, textUserLogin, textUserEmail, layoutCertificate, textCertificatesCount, imageEye, layoutStatistic, textSubjectName, buttonChangeSubject, countPoints, countTheses, countPhrases, countWords, countMissions, countSpendTime, fabChat);
    }
}
