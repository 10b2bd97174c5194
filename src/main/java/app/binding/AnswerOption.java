/*
 * Wraps one inflated answer word so its text and its remove icon can be reached as fields. The
 * constructor is private, so inflate is the only way to build one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.diya.pochatok.R;

/** A word of exercise 9 (item_exercise9_option): its text and the icon that takes it out of a gap. */
public final class AnswerOption implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textWord;

    @NonNull
    public final ImageView imageRemove;

    private AnswerOption(@NonNull LinearLayout rootView, @NonNull TextView textWord, @NonNull ImageView imageRemove) {
        this.rootView = rootView;
        this.textWord = textWord;
        this.imageRemove = imageRemove;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false so the parent's layout params still apply, then adds the
     * root itself only when asked, which needs a non-null parent. The root must be a LinearLayout
     * or the cast throws.
     */
    @NonNull
    public static AnswerOption inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_exercise9_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AnswerOption((LinearLayout) root, root.findViewById(R.id.textWord), root.findViewById(R.id.imageRemove));
    }
}
