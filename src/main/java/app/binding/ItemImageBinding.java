/*
 * Keeps a root, an ImageView and a title view; kind decides whether getRoot casts the root to
 * FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ItemImageBinding implements ViewBinding {
    public final int kind;

    @Override
    @NonNull
    public final View getRoot() {
        switch(kind) {
            // A kind-0 binding whose root is not a FrameLayout throws ClassCastException here.
            // Other kinds skip the cast.
            case 0: return (FrameLayout)rootView;
            default:return rootView;
        }
    }
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View title;

    public ItemImageBinding(
          @NonNull View rootView,
          @NonNull ImageView imageView,
          @NonNull View title,
          int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.imageView = imageView;
        this.title = title;
    }
}
