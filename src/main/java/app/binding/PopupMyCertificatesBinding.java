/*
 * Binds the my certificates popup layout: a FrameLayout root, a content LinearLayout, a
 * RecyclerView and a Button. inflate creates the tree and passes it to bind, which looks up the
 * three children in field order and throws NullPointerException naming the first absent one. Only
 * after all three are found is the root cast and the binding built. The constructor is private, so
 * inflate and bind are the only ways to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the my certificates popup.
 */
public final class PopupMyCertificatesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RecyclerView rvCertificates;

    @NonNull
    public final Button buttonClose;

    private PopupMyCertificatesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull RecyclerView rvCertificates, @NonNull Button buttonClose) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.rvCertificates = rvCertificates;
        this.buttonClose = buttonClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMyCertificatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflate call accepts a null parent. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.popup_my_certificates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMyCertificatesBinding bind(@NonNull View rootView) {
        // Each lookup throws at once on a miss. A tree missing both layoutContent and buttonClose
        // therefore reports only layoutContent.
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        RecyclerView rvCertificates = ViewBindings.findChildViewById(rootView, R.id.rvCertificates);
        if (rvCertificates == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rvCertificates)));
        }
        Button buttonClose = ViewBindings.findChildViewById(rootView, R.id.buttonClose);
        if (buttonClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonClose)));
        }
        // The root cast comes last, so a missing child is reported before a wrong root type would
        // raise ClassCastException.
        return new PopupMyCertificatesBinding((FrameLayout) rootView, layoutContent, rvCertificates, buttonClose);
    }
}
