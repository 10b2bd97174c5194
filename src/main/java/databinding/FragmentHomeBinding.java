/*
 * Holds the views of the home layout, found once by ID so callers reach them as fields. inflate
 * inflates the layout and passes its root to bind. bind looks up each required view below that
 * root in field order, throws on the first one missing, and passes them all to the private
 * constructor. Every field is required: there is no nullable view, so a layout variant lacking any
 * of these IDs cannot be bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The views of fragment_home that HomeFragment uses.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot. The public fields are views inside it.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same ID name is bound as a CoordinatorLayout in the branches-tree binding. Each binding
     * reads it from its own layout, so the two types do not clash.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final MaterialButton buttonProfile;

    @NonNull
    public final LinearLayout layoutRank;

    /**
     * Bound as a LinearLayout, not a button, and a separate view from layoutRank.
     */
    @NonNull
    public final LinearLayout buttonRank;

    @NonNull
    public final ImageView imageRank;

    @NonNull
    public final TextView textRankPosition;

    @NonNull
    public final TextView textRankCount;

    @NonNull
    public final MaterialButton buttonNews;

    @NonNull
    public final LinearLayout layoutDeactivated;

    @NonNull
    public final MaterialButton moreButton;

    @NonNull
    public final RecyclerView recyclerLevels;

    @NonNull
    public final LinearLayout layoutLevelPoints;

    @NonNull
    public final TextView textLevelPoints;

    @NonNull
    public final TextView textLevelPointsGoal;

    /**
     * Its progress is an Int, so a float percentage has to be rounded before it is set, as
     * toProgressInt does.
     */
    @NonNull
    public final LinearProgressIndicator progressLevel;

    /**
     * The same ID name as the branches-tree binding's list, but looked up in this layout, so the
     * two fields are different views.
     */
    @NonNull
    public final RecyclerView recyclerBranches;

    /**
     * Private, so instances come only from bind. The arguments follow field order, and several
     * neighbours share a type, so swapping two of them still compiles.
     */
    private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull MaterialButton buttonProfile, @NonNull LinearLayout layoutRank, @NonNull LinearLayout buttonRank, @NonNull ImageView imageRank, @NonNull TextView textRankPosition, @NonNull TextView textRankCount, @NonNull MaterialButton buttonNews, @NonNull LinearLayout layoutDeactivated, @NonNull MaterialButton moreButton, @NonNull RecyclerView recyclerLevels, @NonNull LinearLayout layoutLevelPoints, @NonNull TextView textLevelPoints, @NonNull TextView textLevelPointsGoal, @NonNull LinearProgressIndicator progressLevel, @NonNull RecyclerView recyclerBranches) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.buttonProfile = buttonProfile;
        this.layoutRank = layoutRank;
        this.buttonRank = buttonRank;
        this.imageRank = imageRank;
        this.textRankPosition = textRankPosition;
        this.textRankCount = textRankCount;
        this.buttonNews = buttonNews;
        this.layoutDeactivated = layoutDeactivated;
        this.moreButton = moreButton;
        this.recyclerLevels = recyclerLevels;
        this.layoutLevelPoints = layoutLevelPoints;
        this.textLevelPoints = textLevelPoints;
        this.textLevelPointsGoal = textLevelPointsGoal;
        this.progressLevel = progressLevel;
        this.recyclerBranches = recyclerBranches;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so the root gets that parent's layout params, but not attached
        // yet.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs right after inflation, so a missing view fails here rather than at first
        // use.
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // findChildViewById searches the views below rootView, not rootView itself, and returns
        // null when none has the ID.
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            // The message names the full resource in the form package:id/layoutContent, so a
            // layout missing several views reports only the first in this order.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        MaterialButton buttonProfile = ViewBindings.findChildViewById(rootView, R.id.buttonProfile);
        if (buttonProfile == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonProfile)));
        }
        LinearLayout layoutRank = ViewBindings.findChildViewById(rootView, R.id.layoutRank);
        if (layoutRank == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutRank)));
        }
        // A view with this ID must be a LinearLayout. A view of another class passes the null
        // check and throws ClassCastException on this assignment.
        LinearLayout buttonRank = ViewBindings.findChildViewById(rootView, R.id.buttonRank);
        if (buttonRank == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonRank)));
        }
        ImageView imageRank = ViewBindings.findChildViewById(rootView, R.id.imageRank);
        if (imageRank == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageRank)));
        }
        TextView textRankPosition = ViewBindings.findChildViewById(rootView, R.id.textRankPosition);
        if (textRankPosition == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textRankPosition)));
        }
        TextView textRankCount = ViewBindings.findChildViewById(rootView, R.id.textRankCount);
        if (textRankCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textRankCount)));
        }
        MaterialButton buttonNews = ViewBindings.findChildViewById(rootView, R.id.buttonNews);
        if (buttonNews == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonNews)));
        }
        LinearLayout layoutDeactivated = ViewBindings.findChildViewById(rootView, R.id.layoutDeactivated);
        if (layoutDeactivated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutDeactivated)));
        }
        // The null check makes a missing view fail loudly here, naming its ID, instead of
        // surfacing later as a null field.
        MaterialButton moreButton = ViewBindings.findChildViewById(rootView, R.id.moreButton);
        if (moreButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.moreButton)));
        }
        RecyclerView recyclerLevels = ViewBindings.findChildViewById(rootView, R.id.recyclerLevels);
        if (recyclerLevels == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerLevels)));
        }
        LinearLayout layoutLevelPoints = ViewBindings.findChildViewById(rootView, R.id.layoutLevelPoints);
        if (layoutLevelPoints == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutLevelPoints)));
        }
        TextView textLevelPoints = ViewBindings.findChildViewById(rootView, R.id.textLevelPoints);
        if (textLevelPoints == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textLevelPoints)));
        }
        TextView textLevelPointsGoal = ViewBindings.findChildViewById(rootView, R.id.textLevelPointsGoal);
        if (textLevelPointsGoal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textLevelPointsGoal)));
        }
        // The view with this ID must be the material LinearProgressIndicator. A plain ProgressBar
        // there would fail with ClassCastException.
        LinearProgressIndicator progressLevel = ViewBindings.findChildViewById(rootView, R.id.progressLevel);
        if (progressLevel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressLevel)));
        }
        RecyclerView recyclerBranches = ViewBindings.findChildViewById(rootView, R.id.recyclerBranches);
        if (recyclerBranches == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerBranches)));
        }
        // The cast requires the layout's root to be a FrameLayout. Any other root type throws
        // ClassCastException after all the lookups have succeeded.
        return new FragmentHomeBinding((FrameLayout) rootView, layoutContent, buttonProfile, layoutRank, buttonRank, imageRank, textRankPosition, textRankCount, buttonNews, layoutDeactivated, moreButton, recyclerLevels, layoutLevelPoints, textLevelPoints, textLevelPointsGoal, progressLevel, recyclerBranches);
    }
}
