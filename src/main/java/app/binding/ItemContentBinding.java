/*
 * Keeps a root and three child views as plain View fields; kind decides whether getRoot casts the
 * root to ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemContentBinding implements ViewBinding {
    public final int kind;

    @Override
    @NonNull
    public final View getRoot() {
        switch(kind) {
            // With kind 0 the root must be a ConstraintLayout, or this cast throws
            // ClassCastException. Every other kind returns the root uncast.
            case 0: return (ConstraintLayout)rootView;
            default:return rootView;
        }
    }
    @NonNull
    public final View rootView;

    @NonNull
    public final View state;

    @NonNull
    public final View text;

    @NonNull
    public final View wv;

    public ItemContentBinding(
          @NonNull View rootView,
          @NonNull View state,
          @NonNull View text,
          @NonNull View wv,
          int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.state = state;
        this.text = text;
        this.wv = wv;
    }
}
