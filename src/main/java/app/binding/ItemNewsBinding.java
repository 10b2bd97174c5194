/*
 * Holds typed references to the item_news layout's root LinearLayout and to its image view and two
 * text views, so callers can reach them without repeated lookups. inflate builds the view tree
 * from the layout and hands it to bind. bind finds each child by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find. The constructor is public, so a caller
 * can also assemble a binding from views it already has.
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
 * The views of item_news, one page of NewsPopup's list (NewsAdapter).
 */
public final class ItemNewsBinding implements ViewBinding {
    /**
     * Returned by getRoot and kept private, so it is read only through the ViewBinding interface.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageNews;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textTitle;

    public ItemNewsBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imageNews,
            @NonNull TextView textContent,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.imageNews = imageNews;
        this.textContent = textContent;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view. The add happens below only when asked, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried. If
        // textContent is missing, for example, id equals R.id.textContent, so the message below
        // names that view rather than imageNews or textTitle.
        missingId: {
            id = R.id.imageNews;
            ImageView imageNews = ViewBindings.findChildViewById(rootView, id);
            if (imageNews == null) {
                break missingId;
            }

            id = R.id.textContent;
            TextView textContent = ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // A non-LinearLayout root fails here with ClassCastException.
            return new ItemNewsBinding((LinearLayout) rootView, imageNews, textContent, textTitle);
        }
        // getResourceName turns the int id into its full resource name, which makes the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
