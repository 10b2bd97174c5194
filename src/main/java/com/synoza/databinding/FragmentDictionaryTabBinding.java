/*
 * Gives the dictionary tab's controller typed, non-null handles to every view in the inflated
 * layout: three count/title pairs, two switches with their neighbouring labels, three nested
 * filter headers, a search row and two lists. Control enters through inflate, which builds the
 * view tree and passes its root to bind, or directly through bind when the tree already exists.
 * bind resolves each ID under the root in a fixed order and throws on the first one absent. It
 * wraps the three filter containers in their own bindings and only then calls the private
 * constructor, so a finished instance never holds a null field.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of fragment_dictionary_tab, the dictionary tab (DictionaryTabFragment); its three filter headers are view_words_filter.
 */
public final class FragmentDictionaryTabBinding implements ViewBinding {
    /**
     * Kept as FrameLayout because bind casts the root to that type. The cast runs last, after
     * every child lookup has passed, so a layout whose root is another ViewGroup fails with
     * ClassCastException rather than with a missing-view error.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    /**
     * The phrase, word and thesis counts each come as a value view plus a separate title view, six
     * fields in all. bind checks each of them like any other required view.
     */
    @NonNull
    public final CompanyFontTextView textCountPhrases;

    @NonNull
    public final CompanyFontTextView textCountPhrasesTitle;

    @NonNull
    public final CompanyFontTextView textCountWords;

    @NonNull
    public final CompanyFontTextView textCountWordsTitle;

    @NonNull
    public final CompanyFontTextView textCountTheses;

    @NonNull
    public final CompanyFontTextView textCountThesesTitle;

    @NonNull
    public final CompanyFontTextView textPhrases;

    @NonNull
    public final SwitchCompat switchWordType;

    @NonNull
    public final CompanyFontTextView textWords;

    @NonNull
    public final CompanyFontTextView textTranslation;

    @NonNull
    public final SwitchCompat switchLang;

    @NonNull
    public final CompanyFontTextView textSource;

    /**
     * Holds a whole sub-binding rather than a view, so the included header's own views are reached
     * through it. The header's container, for example, is filterAZ.getRoot().
     */
    @NonNull
    public final ViewWordsFilterBinding filterAZ;

    @NonNull
    public final ViewWordsFilterBinding filterBranches;

    @NonNull
    public final ViewWordsFilterBinding filterDecks;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final ImageView buttonSearch;

    @NonNull
    public final ProgressBar progressSearch;

    @NonNull
    public final RecyclerView recyclerWords;

    @NonNull
    public final RecyclerView recyclerFilter;

    /**
     * Private, so instances come only from bind, either directly or through inflate, and every
     * argument has already been found and null-checked. The body only stores references and does
     * no lookups.
     */
    private FragmentDictionaryTabBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull CompanyFontTextView textCountPhrases, @NonNull CompanyFontTextView textCountPhrasesTitle, @NonNull CompanyFontTextView textCountWords, @NonNull CompanyFontTextView textCountWordsTitle, @NonNull CompanyFontTextView textCountTheses, @NonNull CompanyFontTextView textCountThesesTitle, @NonNull CompanyFontTextView textPhrases, @NonNull SwitchCompat switchWordType, @NonNull CompanyFontTextView textWords, @NonNull CompanyFontTextView textTranslation, @NonNull SwitchCompat switchLang, @NonNull CompanyFontTextView textSource, @NonNull ViewWordsFilterBinding filterAZ, @NonNull ViewWordsFilterBinding filterBranches, @NonNull ViewWordsFilterBinding filterDecks, @NonNull EditText editSearch, @NonNull ImageView buttonSearch, @NonNull ProgressBar progressSearch, @NonNull RecyclerView recyclerWords, @NonNull RecyclerView recyclerFilter) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.textCountPhrases = textCountPhrases;
        this.textCountPhrasesTitle = textCountPhrasesTitle;
        this.textCountWords = textCountWords;
        this.textCountWordsTitle = textCountWordsTitle;
        this.textCountTheses = textCountTheses;
        this.textCountThesesTitle = textCountThesesTitle;
        this.textPhrases = textPhrases;
        this.switchWordType = switchWordType;
        this.textWords = textWords;
        this.textTranslation = textTranslation;
        this.switchLang = switchLang;
        this.textSource = textSource;
        this.filterAZ = filterAZ;
        this.filterBranches = filterBranches;
        this.filterDecks = filterDecks;
        this.editSearch = editSearch;
        this.buttonSearch = buttonSearch;
        this.progressSearch = progressSearch;
        this.recyclerWords = recyclerWords;
        this.recyclerFilter = recyclerFilter;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods
     * on the root without casting. It is the same object that was passed to bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout parameters even when the view is not attached. When attachToParent is
     * true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentDictionaryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent, which is what bind needs. A non-null parent still supplies the root's
        // layout parameters.
        View root = inflater.inflate(R.layout.fragment_dictionary_tab, parent, false);
        if (attachToParent) {
            // Attaching here instead of through the inflater keeps root pointing at the inflated
            // view. addView appends it after parent's existing children.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated root, which must be a FrameLayout and contain all twenty-one
     * IDs below it.
     */
    @NonNull
    public static FragmentDictionaryTabBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's children and their descendants, not the root
        // itself. Its generic result is cast to the declared type at this assignment, so a view
        // with the right ID but another class throws ClassCastException here rather than returning
        // null.
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            // The message names the ID as a full resource name in package:type/entry form. Checks
            // run in field order, so only the first missing ID in that order is reported.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        CompanyFontTextView textCountPhrases = ViewBindings.findChildViewById(rootView, R.id.textCountPhrases);
        if (textCountPhrases == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCountPhrases)));
        }
        CompanyFontTextView textCountPhrasesTitle = ViewBindings.findChildViewById(rootView, R.id.textCountPhrasesTitle);
        if (textCountPhrasesTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCountPhrasesTitle)));
        }
        CompanyFontTextView textCountWords = ViewBindings.findChildViewById(rootView, R.id.textCountWords);
        if (textCountWords == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCountWords)));
        }
        CompanyFontTextView textCountWordsTitle = ViewBindings.findChildViewById(rootView, R.id.textCountWordsTitle);
        if (textCountWordsTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCountWordsTitle)));
        }
        CompanyFontTextView textCountTheses = ViewBindings.findChildViewById(rootView, R.id.textCountTheses);
        if (textCountTheses == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCountTheses)));
        }
        CompanyFontTextView textCountThesesTitle = ViewBindings.findChildViewById(rootView, R.id.textCountThesesTitle);
        if (textCountThesesTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textCountThesesTitle)));
        }
        CompanyFontTextView textPhrases = ViewBindings.findChildViewById(rootView, R.id.textPhrases);
        if (textPhrases == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textPhrases)));
        }
        SwitchCompat switchWordType = ViewBindings.findChildViewById(rootView, R.id.switchWordType);
        if (switchWordType == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.switchWordType)));
        }
        CompanyFontTextView textWords = ViewBindings.findChildViewById(rootView, R.id.textWords);
        if (textWords == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textWords)));
        }
        CompanyFontTextView textTranslation = ViewBindings.findChildViewById(rootView, R.id.textTranslation);
        if (textTranslation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textTranslation)));
        }
        SwitchCompat switchLang = ViewBindings.findChildViewById(rootView, R.id.switchLang);
        if (switchLang == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.switchLang)));
        }
        CompanyFontTextView textSource = ViewBindings.findChildViewById(rootView, R.id.textSource);
        if (textSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textSource)));
        }
        // The included header is first fetched as a plain View, because its type is whatever the
        // included layout's root is. Only after the null check is it handed to
        // ViewWordsFilterBinding.bind.
        View filterAZView = ViewBindings.findChildViewById(rootView, R.id.filterAZ);
        if (filterAZView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.filterAZ)));
        }
        // Any failure inside ViewWordsFilterBinding.bind propagates out of this bind, and the
        // lookups after it never run.
        ViewWordsFilterBinding filterAZ = ViewWordsFilterBinding.bind(filterAZView);
        // filterBranches and filterDecks repeat the same two steps. All three filters share one
        // binding type, and each is bound from the distinct view found under its own container ID.
        View filterBranchesView = ViewBindings.findChildViewById(rootView, R.id.filterBranches);
        if (filterBranchesView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.filterBranches)));
        }
        ViewWordsFilterBinding filterBranches = ViewWordsFilterBinding.bind(filterBranchesView);
        View filterDecksView = ViewBindings.findChildViewById(rootView, R.id.filterDecks);
        if (filterDecksView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.filterDecks)));
        }
        ViewWordsFilterBinding filterDecks = ViewWordsFilterBinding.bind(filterDecksView);
        EditText editSearch = ViewBindings.findChildViewById(rootView, R.id.editSearch);
        if (editSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.editSearch)));
        }
        ImageView buttonSearch = ViewBindings.findChildViewById(rootView, R.id.buttonSearch);
        if (buttonSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonSearch)));
        }
        ProgressBar progressSearch = ViewBindings.findChildViewById(rootView, R.id.progressSearch);
        if (progressSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressSearch)));
        }
        // Both lists are required plain RecyclerViews. No adapter or layout manager is set here,
        // so the caller has to attach them before any rows can appear.
        RecyclerView recyclerWords = ViewBindings.findChildViewById(rootView, R.id.recyclerWords);
        if (recyclerWords == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerWords)));
        }
        RecyclerView recyclerFilter = ViewBindings.findChildViewById(rootView, R.id.recyclerFilter);
        if (recyclerFilter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerFilter)));
        }
        // Arguments must follow the constructor's parameter order exactly. Many neighbouring
        // parameters share the type CompanyFontTextView, so swapping two would still compile but
        // would wire the wrong views.
        return new FragmentDictionaryTabBinding((FrameLayout) rootView, layoutContent, textCountPhrases, textCountPhrasesTitle, textCountWords, textCountWordsTitle, textCountTheses, textCountThesesTitle, textPhrases, switchWordType, textWords, textTranslation, switchLang, textSource, filterAZ, filterBranches, filterDecks, editSearch, buttonSearch, progressSearch, recyclerWords, recyclerFilter);
    }
}
