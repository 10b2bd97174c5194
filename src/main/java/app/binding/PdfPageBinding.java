/*
 * Wraps the pdf_page layout, whose root is itself the only bound view, an ImageView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.diya.pochatok.R;

/**
 * The view of pdf_page: one rendered page of a PDF.
 */
public final class PdfPageBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    /**
     * Private, so instances come only from inflate.
     */
    private PdfPageBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfPageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.pdf_page, parent, false);
        // No child lookup happens here. The cast throws ClassCastException if the layout's root is
        // not an ImageView, and the view is never attached to parent.
        return new PdfPageBinding((ImageView) root);
    }
}
