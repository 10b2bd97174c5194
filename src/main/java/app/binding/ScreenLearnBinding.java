/*
 * Collects typed references to the learn screen's root and its fourteen bound views: header
 * controls, a progress indicator, the tabs view, a pages FrameLayout, four page FrameLayouts, a
 * LearnRecyclerDecksFrameLayout and a RecyclerView. inflate builds the tree from screen_learn and
 * passes it to bind, which looks up every child in field order and throws NullPointerException
 * with the resource name of the first absent view. The root cast happens only after all lookups
 * succeed. The constructor is private and called only from bind, so no field of a built binding is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.ui.learn.views.LearnRecyclerDecksFrameLayout;
import com.synoza.ui.learn.views.LearnTabsView;

/**
 * The views of screen_learn, the learn screen (LearnScreen): its header, the tabs, one page a tab
 * and the deck list it drops down. The root is a FrameLayout, as DataFragment requires.
 */
public final class ScreenLearnBinding implements ViewBinding {
    /**
     * getRoot returns this same FrameLayout, typed so callers need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final CompanyFontTextView textDeckName;

    @NonNull
    public final ImageView buttonCommunication;

    /**
     * A Material LinearProgressIndicator, typed so its progress methods can be called without a
     * cast.
     */
    @NonNull
    public final LinearProgressIndicator progressDeck;

    @NonNull
    public final LearnTabsView learnTabsView;

    /**
     * A separate field from the four page frames below. Each is found by its own id, so bind does
     * not depend on how they are nested.
     */
    @NonNull
    public final FrameLayout layoutPages;

    @NonNull
    public final FrameLayout layoutPageVideos;

    @NonNull
    public final FrameLayout layoutPageTheory;

    @NonNull
    public final FrameLayout layoutPageWords;

    @NonNull
    public final FrameLayout layoutPageExercises;

    /**
     * A custom FrameLayout subclass. If a plain FrameLayout sat under this id, bind would throw
     * ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final LearnRecyclerDecksFrameLayout layoutDecks;

    /**
     * The only RecyclerView bound here. Nothing in this class sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private and taking the views in field order. bind is its only caller and has already checked
     * every view, so the constructor needs no checks of its own.
     */
    private ScreenLearnBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutHeader, @NonNull ImageView buttonBack, @NonNull CompanyFontTextView textDeckName, @NonNull ImageView buttonCommunication, @NonNull LinearProgressIndicator progressDeck, @NonNull LearnTabsView learnTabsView, @NonNull FrameLayout layoutPages, @NonNull FrameLayout layoutPageVideos, @NonNull FrameLayout layoutPageTheory, @NonNull FrameLayout layoutPageWords, @NonNull FrameLayout layoutPageExercises, @NonNull LearnRecyclerDecksFrameLayout layoutDecks, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.layoutHeader = layoutHeader;
        this.buttonBack = buttonBack;
        this.textDeckName = textDeckName;
        this.buttonCommunication = buttonCommunication;
        this.progressDeck = progressDeck;
        this.learnTabsView = learnTabsView;
        this.layoutPages = layoutPages;
        this.layoutPageVideos = layoutPageVideos;
        this.layoutPageTheory = layoutPageTheory;
        this.layoutPageWords = layoutPageWords;
        this.layoutPageExercises = layoutPageExercises;
        this.layoutDecks = layoutDecks;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root layout params from parent.
        // The root is attached below only on request, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.screen_learn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenLearnBinding bind(@NonNull View rootView) {
        // Fourteen checks follow in field order, each throwing on its own. If both buttonBack and
        // recyclerView were absent, the message would name buttonBack because it is checked third.
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, R.id.layoutHeader);
        if (layoutHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutHeader)));
        }
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        if (buttonBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonBack)));
        }
        CompanyFontTextView textDeckName = ViewBindings.findChildViewById(rootView, R.id.textDeckName);
        if (textDeckName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDeckName)));
        }
        ImageView buttonCommunication = ViewBindings.findChildViewById(rootView, R.id.buttonCommunication);
        if (buttonCommunication == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonCommunication)));
        }
        LinearProgressIndicator progressDeck = ViewBindings.findChildViewById(rootView, R.id.progressDeck);
        if (progressDeck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressDeck)));
        }
        // learnTabsView and layoutDecks are custom view classes. A view of another type under
        // either id fails with ClassCastException at the assignment, before the null check runs.
        LearnTabsView learnTabsView = ViewBindings.findChildViewById(rootView, R.id.learnTabsView);
        if (learnTabsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.learnTabsView)));
        }
        FrameLayout layoutPages = ViewBindings.findChildViewById(rootView, R.id.layoutPages);
        if (layoutPages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutPages)));
        }
        // Each of the four page frames is required, so removing any one from the layout makes bind
        // throw.
        FrameLayout layoutPageVideos = ViewBindings.findChildViewById(rootView, R.id.layoutPageVideos);
        if (layoutPageVideos == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutPageVideos)));
        }
        FrameLayout layoutPageTheory = ViewBindings.findChildViewById(rootView, R.id.layoutPageTheory);
        if (layoutPageTheory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutPageTheory)));
        }
        FrameLayout layoutPageWords = ViewBindings.findChildViewById(rootView, R.id.layoutPageWords);
        if (layoutPageWords == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutPageWords)));
        }
        FrameLayout layoutPageExercises = ViewBindings.findChildViewById(rootView, R.id.layoutPageExercises);
        if (layoutPageExercises == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutPageExercises)));
        }
        LearnRecyclerDecksFrameLayout layoutDecks = ViewBindings.findChildViewById(rootView, R.id.layoutDecks);
        if (layoutDecks == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutDecks)));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
        }
        // The cast comes last: a tree whose root is not a FrameLayout still passes every lookup
        // and then fails here with ClassCastException.
        return new ScreenLearnBinding((FrameLayout) rootView, layoutContent, layoutHeader, buttonBack, textDeckName, buttonCommunication, progressDeck, learnTabsView, layoutPages, layoutPageVideos, layoutPageTheory, layoutPageWords, layoutPageExercises, layoutDecks, recyclerView);
    }
}
