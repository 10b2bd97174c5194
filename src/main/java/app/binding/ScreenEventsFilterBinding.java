/*
 * Gives typed access to the events filter screen: a LinearLayout root with two rows and their text
 * views, plus a joined text view with its CheckBox. inflate creates the tree from
 * screen_events_filter and passes it to bind. bind looks up all six children in field order,
 * throws NullPointerException with the resource name of the first absent one, and only then casts
 * the root and builds the binding through the private constructor. Each field keeps the exact view
 * found, so state such as the CheckBox's checked flag is read from the live view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of screen_events_filter: EventsFilterFragment's topics, narrators and registered-only rows.
 */
public final class ScreenEventsFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by its own id. The topics text view is looked up separately across the whole tree, not
     * as a child of this row.
     */
    @NonNull
    public final LinearLayout categoryTopicsRow;

    @NonNull
    public final CompanyFontTextView topics;

    @NonNull
    public final LinearLayout categoryNarratorRow;

    @NonNull
    public final CompanyFontTextView narrators;

    @NonNull
    public final CompanyFontTextView textViewJoined;

    /**
     * Typed CheckBox, so isChecked and setChecked are available without a cast.
     */
    @NonNull
    public final CheckBox checkBoxJoined;

    private ScreenEventsFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout categoryTopicsRow, @NonNull CompanyFontTextView topics, @NonNull LinearLayout categoryNarratorRow, @NonNull CompanyFontTextView narrators, @NonNull CompanyFontTextView textViewJoined, @NonNull CheckBox checkBoxJoined) {
        this.rootView = rootView;
        this.categoryTopicsRow = categoryTopicsRow;
        this.topics = topics;
        this.categoryNarratorRow = categoryNarratorRow;
        this.narrators = narrators;
        this.textViewJoined = textViewJoined;
        this.checkBoxJoined = checkBoxJoined;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenEventsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating into parent with attachToRoot false gives the root layout params from parent.
        // addView then attaches it only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.screen_events_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenEventsFilterBinding bind(@NonNull View rootView) {
        // Checks run categoryTopicsRow, topics, categoryNarratorRow, narrators, textViewJoined,
        // checkBoxJoined. A tree lacking both narrators and checkBoxJoined throws naming
        // narrators, the earlier one.
        LinearLayout categoryTopicsRow = ViewBindings.findChildViewById(rootView, R.id.categoryTopicsRow);
        if (categoryTopicsRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.categoryTopicsRow)));
        }
        CompanyFontTextView topics = ViewBindings.findChildViewById(rootView, R.id.topics);
        if (topics == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.topics)));
        }
        LinearLayout categoryNarratorRow = ViewBindings.findChildViewById(rootView, R.id.categoryNarratorRow);
        if (categoryNarratorRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.categoryNarratorRow)));
        }
        CompanyFontTextView narrators = ViewBindings.findChildViewById(rootView, R.id.narrators);
        if (narrators == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.narrators)));
        }
        CompanyFontTextView textViewJoined = ViewBindings.findChildViewById(rootView, R.id.textViewJoined);
        if (textViewJoined == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textViewJoined)));
        }
        CheckBox checkBoxJoined = ViewBindings.findChildViewById(rootView, R.id.checkBoxJoined);
        if (checkBoxJoined == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkBoxJoined)));
        }
        // The cast comes after the lookups, so when a child is missing and the root is not a
        // LinearLayout, the missing child is what gets reported.
        return new ScreenEventsFilterBinding((LinearLayout) rootView, categoryTopicsRow, topics, categoryNarratorRow, narrators, textViewJoined, checkBoxJoined);
    }
}
