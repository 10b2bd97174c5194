/*
 * Binds a FrameLayout root that holds a content layout, a NoContentView and a RecyclerView, and
 * keeps the last two as fields. bind checks all three IDs and throws on the first one that is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.diya.pochatok.R;
import com.synoza.views.NoContentView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HomeworkListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final NoContentView storiesState;

    @NonNull
    public final RecyclerView recyclerHomework;

    public HomeworkListBinding(
          @NonNull FrameLayout rootView,
          @NonNull NoContentView storiesState,
          @NonNull RecyclerView recyclerHomework) {
        this.rootView = rootView;
        this.storiesState = storiesState;
        this.recyclerHomework = recyclerHomework;
    }

    @NonNull
    public static HomeworkListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order layoutContent, noHomework, recyclerHomeworkList, and the first
        // null ends the block with id still set to it for the message. The content layout must be
        // present even though only the other two views reach the constructor.
        missingId: {
            id = R.id.layoutContent;
            ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.noHomework;
            // The view with ID noHomework is stored in the storiesState field.
            NoContentView storiesState = (NoContentView) ViewBindings.findChildViewById(rootView, id);
            if (storiesState == null) {
                break missingId;
            }

            id = R.id.recyclerHomeworkList;
            RecyclerView recyclerHomework = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerHomework == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new HomeworkListBinding((FrameLayout) rootView, storiesState, recyclerHomework);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
