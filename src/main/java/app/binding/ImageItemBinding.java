/*
 * Wraps an image view that is itself the layout's root, so there are no children to find; bind
 * only casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.synoza.views.GlideImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;

/**
 * An image of the correct answer popup (item_image).
 */
public final class ImageItemBinding implements ViewBinding {
    @NonNull
    private final GlideImageView rootView;

    public ImageItemBinding(
            @NonNull GlideImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public GlideImageView getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes its root's parent. */
    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated unattached and then added with addView, so it is added exactly once and the
        // parent's layout params still apply.
        View view = inflater.inflate(R.layout.item_image, parent, false);
        parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        // A root that is not a GlideImageView fails this cast with ClassCastException.
        return new ImageItemBinding((GlideImageView) rootView);
    }
}
