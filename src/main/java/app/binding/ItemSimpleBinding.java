/*
 * Pairs a root with one text view, both typed as View; with kind 0, getRoot casts the root to
 * FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ItemSimpleBinding implements ViewBinding {
    public final int kind;

    @Override
    @NonNull
    public final View getRoot() {
        switch(kind) {
            // A kind-0 root that is not a FrameLayout throws ClassCastException here. Other kinds
            // return the root uncast.
            case 0: return (FrameLayout)rootView;
            default:return rootView;
        }
    }
    @NonNull
    public final View rootView;

    @NonNull
    public final View textView;

    public ItemSimpleBinding(
          @NonNull View rootView,
          @NonNull View textView,
          int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.textView = textView;
    }
}
