/*
 * Exposes the ten required child views of the events tab layout as final fields: previous and next
 * month buttons with a month label, a joined-count label, a filter button, the events list, an
 * empty-state view, and a panel with a fragment container. inflate builds the tree and passes its
 * root to bind. bind looks each ID up in field order, throws on the first absent one, and then
 * calls the private constructor with the root cast to FrameLayout.
 */
package com.synoza.databinding;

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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.NoContentView;

/**
 * The views of fragment_events_tab: EventsTabFragment's month bar, its events list, no-events view and filter panel (also FilterPanelBinding of HidePanelOnTouchListener).
 */
public final class FragmentEventsTabBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout after all ten lookups succeed, so the layout's root
     * element must be a FrameLayout or bind ends in ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ImageView buttonMonthPrev;

    @NonNull
    public final CompanyFontTextView textMonth;

    @NonNull
    public final ImageView buttonMonthNext;

    @NonNull
    public final CompanyFontTextView textJoinedCount;

    @NonNull
    public final ImageView buttonFilter;

    @NonNull
    public final RecyclerView recyclerEvents;

    /**
     * NoContentView is a project view type. bind requires the view under noEvents to be of that
     * class, because the assignment casts it.
     */
    @NonNull
    public final NoContentView noEvents;

    @NonNull
    public final FrameLayout panel;

    /**
     * This binding only holds the container. Placing a fragment in it is left to the layout or to
     * a FragmentManager transaction that targets its ID.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerFilter;

    private FragmentEventsTabBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull ImageView buttonMonthPrev, @NonNull CompanyFontTextView textMonth, @NonNull ImageView buttonMonthNext, @NonNull CompanyFontTextView textJoinedCount, @NonNull ImageView buttonFilter, @NonNull RecyclerView recyclerEvents, @NonNull NoContentView noEvents, @NonNull FrameLayout panel, @NonNull FragmentContainerView fragmentContainerFilter) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.buttonMonthPrev = buttonMonthPrev;
        this.textMonth = textMonth;
        this.buttonMonthNext = buttonMonthNext;
        this.textJoinedCount = textJoinedCount;
        this.buttonFilter = buttonFilter;
        this.recyclerEvents = recyclerEvents;
        this.noEvents = noEvents;
        this.panel = panel;
        this.fragmentContainerFilter = fragmentContainerFilter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * it is false, parent may be null and only serves for layout parameters.
     */
    @NonNull
    public static FragmentEventsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the FrameLayout root itself.
        // Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_events_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on a root inflated by other means. The root must contain all ten IDs beneath it,
     * since findChildViewById does not match the root view itself.
     */
    @NonNull
    public static FragmentEventsTabBinding bind(@NonNull View rootView) {
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        ImageView buttonMonthPrev = ViewBindings.findChildViewById(rootView, R.id.buttonMonthPrev);
        if (buttonMonthPrev == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonMonthPrev)));
        }
        CompanyFontTextView textMonth = ViewBindings.findChildViewById(rootView, R.id.textMonth);
        if (textMonth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textMonth)));
        }
        ImageView buttonMonthNext = ViewBindings.findChildViewById(rootView, R.id.buttonMonthNext);
        if (buttonMonthNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonMonthNext)));
        }
        CompanyFontTextView textJoinedCount = ViewBindings.findChildViewById(rootView, R.id.textJoinedCount);
        if (textJoinedCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textJoinedCount)));
        }
        ImageView buttonFilter = ViewBindings.findChildViewById(rootView, R.id.buttonFilter);
        if (buttonFilter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonFilter)));
        }
        RecyclerView recyclerEvents = ViewBindings.findChildViewById(rootView, R.id.recyclerEvents);
        if (recyclerEvents == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerEvents)));
        }
        NoContentView noEvents = ViewBindings.findChildViewById(rootView, R.id.noEvents);
        if (noEvents == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.noEvents)));
        }
        FrameLayout panel = ViewBindings.findChildViewById(rootView, R.id.panel);
        if (panel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.panel)));
        }
        // The fragment container is the last required view checked. If several IDs are missing,
        // the message names the earliest one in field order, not this one.
        FragmentContainerView fragmentContainerFilter = ViewBindings.findChildViewById(rootView, R.id.fragmentContainerFilter);
        if (fragmentContainerFilter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentContainerFilter)));
        }
        // Parameter order must match the constructor. buttonMonthPrev, buttonMonthNext and
        // buttonFilter are all ImageView, so swapping them would compile but wire the wrong views.
        return new FragmentEventsTabBinding((FrameLayout) rootView, layoutContent, buttonMonthPrev, textMonth, buttonMonthNext, textJoinedCount, buttonFilter, recyclerEvents, noEvents, panel, fragmentContainerFilter);
    }
}
