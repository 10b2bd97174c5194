/*
 * Binds one language row. inflate creates the row from its layout and passes it to bind, which
 * finds the flag, the selected mark and the name under it. bind uses one labeled block with a
 * shared id variable, so every missing view leads to a single throw that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of item_language, one language of LanguagesView (LanguageAdapter).
 */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageFlag;

    @NonNull
    public final ImageView imageSelected;

    @NonNull
    public final TextView textLanguage;

    public ItemLanguageBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imageFlag,
            @NonNull ImageView imageSelected,
            @NonNull TextView textLanguage) {
        this.rootView = rootView;
        this.imageFlag = imageFlag;
        this.imageSelected = imageSelected;
        this.textLanguage = textLanguage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent is applied with addView after an unattached inflate; a true flag needs a
     * non-null parent.
     */
    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up. The throw after the block reads it, so it must
        // be set before each lookup.
        int id;
        // A break leaves the block and skips the return. For example, if imageFlag is found but
        // imageSelected is not, id is still R.id.imageSelected and the error names that view.
        missingId: {
            id = R.id.imageFlag;
            ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
            if (imageFlag == null) {
                break missingId;
            }

            id = R.id.imageSelected;
            ImageView imageSelected = ViewBindings.findChildViewById(rootView, id);
            if (imageSelected == null) {
                break missingId;
            }

            id = R.id.textLanguage;
            TextView textLanguage = ViewBindings.findChildViewById(rootView, id);
            if (textLanguage == null) {
                break missingId;
            }

            // A non-LinearLayout root fails here with ClassCastException.
            return new ItemLanguageBinding((LinearLayout) rootView, imageFlag, imageSelected, textLanguage);
        }
        // Reached only by a break, since the block otherwise ends in a return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
