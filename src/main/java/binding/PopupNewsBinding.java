/*
 * Finds the popup's eight child views under a FrameLayout root and keeps them in public fields.
 * inflate builds the layout and passes its root to bind. bind looks each child up by id in a fixed
 * order and either returns a finished binding or throws naming the first id it could not find, so
 * a returned binding never holds a missing view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.synoza.views.ExceptionLoadingView;

import me.relex.circleindicator.CircleIndicator2;

/**
 * The views of popup_news (NewsPopup). The root is a FrameLayout, as DataFragment requires.
 */
public final class PopupNewsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton buttonClose;

    @NonNull
    public final MaterialButton buttonGo;

    @NonNull
    public final ExceptionLoadingView dataExceptionLoadingView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final FrameLayout newsFrame;

    @NonNull
    public final CircleIndicator2 newsIndicator;

    @NonNull
    public final RecyclerView recyclerNews;

    @NonNull
    public final TextView textNoNews;

    /**
     * Public, so it takes views already in hand; bind is the path that checks them first.
     */
    public PopupNewsBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageButton buttonClose,
            @NonNull MaterialButton buttonGo,
            @NonNull ExceptionLoadingView dataExceptionLoadingView,
            @NonNull LinearLayout layoutContent,
            @NonNull FrameLayout newsFrame,
            @NonNull CircleIndicator2 newsIndicator,
            @NonNull RecyclerView recyclerNews,
            @NonNull TextView textNoNews) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonGo = buttonGo;
        this.dataExceptionLoadingView = dataExceptionLoadingView;
        this.layoutContent = layoutContent;
        this.newsFrame = newsFrame;
        this.newsIndicator = newsIndicator;
        this.recyclerNews = recyclerNews;
        this.textNoNews = textNoNews;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent build the root's layout
        // params from its layout_ attributes. Attaching happens on the next lines, and only when
        // asked.
        View root = inflater.inflate(R.layout.popup_news, parent, false);
        // With attachToParent true, parent must not be null, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupNewsBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after a break it still holds the id that failed.
        int id;
        // Every missing view breaks out of this block to the shared throw below; only the path
        // where all eight lookups succeed returns from inside it.
        missingId: {
            id = R.id.buttonClose;
            // findChildViewById searches only below rootView, so an id set on the root itself is
            // not found here.
            ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.buttonGo;
            MaterialButton buttonGo = ViewBindings.findChildViewById(rootView, id);
            if (buttonGo == null) {
                break missingId;
            }

            id = R.id.dataExceptionLoadingView;
            ExceptionLoadingView dataExceptionLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (dataExceptionLoadingView == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.newsFrame;
            FrameLayout newsFrame = ViewBindings.findChildViewById(rootView, id);
            if (newsFrame == null) {
                break missingId;
            }

            id = R.id.newsIndicator;
            CircleIndicator2 newsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (newsIndicator == null) {
                break missingId;
            }

            id = R.id.recyclerNews;
            RecyclerView recyclerNews = ViewBindings.findChildViewById(rootView, id);
            if (recyclerNews == null) {
                break missingId;
            }

            id = R.id.textNoNews;
            TextView textNoNews = ViewBindings.findChildViewById(rootView, id);
            if (textNoNews == null) {
                break missingId;
            }

            // A non-FrameLayout root fails here with ClassCastException.
            return new PopupNewsBinding((FrameLayout) rootView, buttonClose, buttonGo, dataExceptionLoadingView,
                    layoutContent, newsFrame, newsIndicator, recyclerNews, textNoNews);
        }
        // getResourceName gives the failed id's full name, of the form package:id/entry. For
        // example, a layout without the go button makes the message end in id/buttonGo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
