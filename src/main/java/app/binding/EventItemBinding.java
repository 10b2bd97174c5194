/*
 * Binds one event row. inflate makes the row from its layout, unattached, adds it to the parent
 * only when asked, and hands it to bind. bind looks up the row's nine child views by id, from the
 * month text to the registered-event icon, and builds the binding only if all are found; otherwise
 * it throws a NullPointerException naming the first missing id. The result is a set of final
 * references with no state of its own, so it stays tied to the row it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of event_item: one event of the events tab (EventsAdapter).
 */
public final class EventItemBinding implements ViewBinding {
    /**
     * The row itself, returned by getRoot; it is the view bind was given, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CompanyFontTextView textMonth;

    @NonNull
    public final CompanyFontTextView textDayName;

    @NonNull
    public final CompanyFontTextView textDay;

    @NonNull
    public final CompanyFontTextView textName;

    @NonNull
    public final CompanyFontTextView textNarratorsName;

    @NonNull
    public final CompanyFontTextView textTime;

    @NonNull
    public final ImageView imageOnline;

    @NonNull
    public final CompanyFontTextView textOnline;

    @NonNull
    public final ImageView imageRegisteredEvent;

    /**
     * Private, so rows are built only through bind, which ensures every argument was found. The
     * parameters follow field order.
     */
    private EventItemBinding(@NonNull LinearLayout rootView, @NonNull CompanyFontTextView textMonth, @NonNull CompanyFontTextView textDayName, @NonNull CompanyFontTextView textDay, @NonNull CompanyFontTextView textName, @NonNull CompanyFontTextView textNarratorsName, @NonNull CompanyFontTextView textTime, @NonNull ImageView imageOnline, @NonNull CompanyFontTextView textOnline, @NonNull ImageView imageRegisteredEvent) {
        this.rootView = rootView;
        this.textMonth = textMonth;
        this.textDayName = textDayName;
        this.textDay = textDay;
        this.textName = textName;
        this.textNarratorsName = textNarratorsName;
        this.textTime = textTime;
        this.imageOnline = imageOnline;
        this.textOnline = textOnline;
        this.imageRegisteredEvent = imageRegisteredEvent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach false so the parent still supplies layout params, then attaches with
     * addView, so attaching is one step under the caller's flag. A true flag needs a non-null
     * parent.
     */
    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventItemBinding bind(@NonNull View rootView) {
        // The lookups run in field order and stop at the first miss: if textDay and textTime are
        // both missing, only textDay is reported.
        CompanyFontTextView textMonth = ViewBindings.findChildViewById(rootView, R.id.textMonth);
        if (textMonth == null) {
            // getResourceName turns the numeric id into its full package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textMonth)));
        }
        CompanyFontTextView textDayName = ViewBindings.findChildViewById(rootView, R.id.textDayName);
        if (textDayName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDayName)));
        }
        CompanyFontTextView textDay = ViewBindings.findChildViewById(rootView, R.id.textDay);
        if (textDay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textDay)));
        }
        CompanyFontTextView textName = ViewBindings.findChildViewById(rootView, R.id.textName);
        if (textName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textName)));
        }
        CompanyFontTextView textNarratorsName = ViewBindings.findChildViewById(rootView, R.id.textNarratorsName);
        if (textNarratorsName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textNarratorsName)));
        }
        CompanyFontTextView textTime = ViewBindings.findChildViewById(rootView, R.id.textTime);
        if (textTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textTime)));
        }
        ImageView imageOnline = ViewBindings.findChildViewById(rootView, R.id.imageOnline);
        if (imageOnline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageOnline)));
        }
        CompanyFontTextView textOnline = ViewBindings.findChildViewById(rootView, R.id.textOnline);
        if (textOnline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textOnline)));
        }
        ImageView imageRegisteredEvent = ViewBindings.findChildViewById(rootView, R.id.imageRegisteredEvent);
        if (imageRegisteredEvent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageRegisteredEvent)));
        }
        // Reached only when all nine views were found; the root must be a LinearLayout or this
        // cast throws ClassCastException.
        return new EventItemBinding((LinearLayout) rootView, textMonth, textDayName, textDay, textName, textNarratorsName, textTime, imageOnline, textOnline, imageRegisteredEvent);
    }
}
