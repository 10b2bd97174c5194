/*
 * Finds the missions tab's header, badge view and list under a root view and keeps them with it.
 * bind does the lookups in field order and builds the binding, throwing a NullPointerException
 * that names the first id not found. The root stays a plain View, so bind does no cast.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.synoza.ui.main.tabs.missions.TaskBadgesView;

/**
 * The missions tab (fragment_missions_tab): its collapsing header with the task badges, and the
 * missions list.
 */
public final class FragmentMissionsTabBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final TaskBadgesView tasksBadgesView;

    @NonNull
    public final RecyclerView recyclerMissions;

    /**
     * Public, so callers that have already found the views can skip bind. The arguments are stored
     * without checks.
     */
    public FragmentMissionsTabBinding(
            @NonNull View rootView,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull TaskBadgesView tasksBadgesView,
            @NonNull RecyclerView recyclerMissions) {
        this.rootView = rootView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.tasksBadgesView = tasksBadgesView;
        this.recyclerMissions = recyclerMissions;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Three lookups, each checked at once: with the header present but the badge view absent, the
     * call throws on tasksBadgesView and never searches for recyclerMissions.
     */
    @NonNull
    public static FragmentMissionsTabBinding bind(@NonNull View rootView) {
        CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, R.id.collapsingToolbarLayout);
        if (collapsingToolbarLayout == null) {
            // The message ends with the id's full resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.collapsingToolbarLayout)));
        }
        TaskBadgesView tasksBadgesView = ViewBindings.findChildViewById(rootView, R.id.tasksBadgesView);
        if (tasksBadgesView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tasksBadgesView)));
        }
        RecyclerView recyclerMissions = ViewBindings.findChildViewById(rootView, R.id.recyclerMissions);
        if (recyclerMissions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerMissions)));
        }
        // Reached only when all three views exist.
        return new FragmentMissionsTabBinding(rootView, collapsingToolbarLayout, tasksBadgesView, recyclerMissions);
    }
}
