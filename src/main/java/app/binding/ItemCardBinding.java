/*
 * Holds a FrameLayout root with four child views typed only as View. getLayout and getRoot return
 * the same layout, and getLayout keeps its FrameLayout type.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
    public final int kind;

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final View body;

    @NonNull
    public final View buttons;

    @NonNull
    public final View list;

    @NonNull
    public final View title;

    public ItemCardBinding(
          @NonNull FrameLayout layout,
          @NonNull View body,
          @NonNull View buttons,
          @NonNull View list,
          @NonNull View title,
          int kind) {
        this.kind = kind;
        this.layout = layout;
        this.body = body;
        this.buttons = buttons;
        this.list = list;
        this.title = title;
    }

    @NonNull public final FrameLayout getLayout() {
        return layout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The switch has only a default branch, so every kind value returns the layout unchanged.
        switch(kind) {
            default:return layout;
        }
    }
}
