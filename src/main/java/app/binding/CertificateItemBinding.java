/*
 * Finds the name text of one certificate row and keeps it with its root. inflate builds the row
 * from its layout and hands it to bind, which does the lookup and fails at once if the view is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * The views of one certificate in the my certificates popup.
 */
public final class CertificateItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvCertificateName;

    private CertificateItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCertificateName) {
        this.rootView = rootView;
        this.tvCertificateName = tvCertificateName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The row is inflated unattached and then added with addView, so it is added once and only
     * when attachToParent is true.
     */
    @NonNull
    public static CertificateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.certificate_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CertificateItemBinding bind(@NonNull View rootView) {
        // A missing view throws at once, with the id's full resource name in the message, instead
        // of leaving a null field. A root that is not a FrameLayout fails the cast below.
        TextView tvCertificateName = ViewBindings.findChildViewById(rootView, R.id.tvCertificateName);
        if (tvCertificateName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvCertificateName)));
        }
        return new CertificateItemBinding((FrameLayout) rootView, tvCertificateName);
    }
}
