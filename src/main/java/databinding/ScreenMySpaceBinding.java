/*
 * Binds the my-space screen layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up sixteen views by id under the root. bind throws a NullPointerException at
 * the first view it cannot find; otherwise it passes all of them, with the root, to the
 * constructor. The object only stores references and never refreshes them, so it must be rebuilt
 * if the view tree is replaced.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.synoza.ui.my_space.views.InteractionLinearLayout;
import com.synoza.ui.my_space.views.MySpaceGaugeView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * The views of screen_my_space that MySpaceScreen uses. The root is a FrameLayout, as
 * DataFragment requires.
 */
public final class ScreenMySpaceBinding implements ViewBinding {
    /**
     * Private and final: getRoot is its only way out, and it always refers to the view bind was
     * given.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final MaterialButton buttonLanviLia;

    @NonNull
    public final MaterialButton buttonStartTraining;

    /**
     * This type comes from an outside library and is found by id like the rest. bind gets it
     * through the generic return of findChildViewById, so a view of another class under this id
     * would throw ClassCastException at the assignment.
     */
    @NonNull
    public final CircularSeekBar circleDecks;

    @NonNull
    public final MySpaceGaugeView gaugePhrases;

    @NonNull
    public final MySpaceGaugeView gaugeWords;

    @NonNull
    public final InteractionLinearLayout layoutContent;

    @NonNull
    public final LinearLayout layoutDecks;

    @NonNull
    public final LinearLayout layoutExercises;

    @NonNull
    public final RecyclerView recyclerBranches;

    @NonNull
    public final TextView textBranches;

    @NonNull
    public final TextView textDecks;

    @NonNull
    public final TextView textExercises;

    @NonNull
    public final TextView textNoLearnedBranches;

    @NonNull
    public final TextView textNoLearnedWords;

    @NonNull
    public final TextView textSpendTime;

    /**
     * Public, unlike the constructors of some other bindings in this package, so code can also
     * build one directly. It checks nothing and puts each argument straight into its field.
     */
    public ScreenMySpaceBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView buttonBack,
            @NonNull MaterialButton buttonLanviLia,
            @NonNull MaterialButton buttonStartTraining,
            @NonNull CircularSeekBar circleDecks,
            @NonNull MySpaceGaugeView gaugePhrases,
            @NonNull MySpaceGaugeView gaugeWords,
            @NonNull InteractionLinearLayout layoutContent,
            @NonNull LinearLayout layoutDecks,
            @NonNull LinearLayout layoutExercises,
            @NonNull RecyclerView recyclerBranches,
            @NonNull TextView textBranches,
            @NonNull TextView textDecks,
            @NonNull TextView textExercises,
            @NonNull TextView textNoLearnedBranches,
            @NonNull TextView textNoLearnedWords,
            @NonNull TextView textSpendTime) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonLanviLia = buttonLanviLia;
        this.buttonStartTraining = buttonStartTraining;
        this.circleDecks = circleDecks;
        this.gaugePhrases = gaugePhrases;
        this.gaugeWords = gaugeWords;
        this.layoutContent = layoutContent;
        this.layoutDecks = layoutDecks;
        this.layoutExercises = layoutExercises;
        this.recyclerBranches = recyclerBranches;
        this.textBranches = textBranches;
        this.textDecks = textDecks;
        this.textExercises = textExercises;
        this.textNoLearnedBranches = textNoLearnedBranches;
        this.textNoLearnedWords = textNoLearnedWords;
        this.textSpendTime = textSpendTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and then adds the root by hand. This way parent still
     * supplies layout params during inflation, while attaching stays optional. If attachToParent
     * is true, parent must not be null, because addView is called on it directly. In both cases
     * the new root goes to bind, so a layout missing any required id fails inside this call.
     */
    @NonNull
    public static ScreenMySpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.screen_my_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in order and stops at the first missing one; the exception names it.
     */
    @NonNull
    public static ScreenMySpaceBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names the view that was not
        // found.
        int id;
        // Every failed lookup breaks out of this labeled block, and only a complete set of views
        // reaches the return inside it. The code after the block therefore runs only on failure.
        missingId: {
            id = R.id.buttonBack;
            // findChildViewById searches under rootView and returns null when no view has the id.
            // The declared type is only checked at the assignment, where a view of another class
            // throws ClassCastException.
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonLanviLia;
            MaterialButton buttonLanviLia = ViewBindings.findChildViewById(rootView, id);
            if (buttonLanviLia == null) {
                break missingId;
            }

            id = R.id.buttonStartTraining;
            MaterialButton buttonStartTraining = ViewBindings.findChildViewById(rootView, id);
            if (buttonStartTraining == null) {
                break missingId;
            }

            id = R.id.circleDecks;
            CircularSeekBar circleDecks = ViewBindings.findChildViewById(rootView, id);
            if (circleDecks == null) {
                break missingId;
            }

            id = R.id.gaugePhrases;
            MySpaceGaugeView gaugePhrases = ViewBindings.findChildViewById(rootView, id);
            if (gaugePhrases == null) {
                break missingId;
            }

            // Example: if the layout has gaugePhrases but not gaugeWords, id is set to
            // R.id.gaugeWords here and the null check breaks. The message then ends with that id's
            // resource name, and the ten views after it are never looked up.
            id = R.id.gaugeWords;
            MySpaceGaugeView gaugeWords = ViewBindings.findChildViewById(rootView, id);
            if (gaugeWords == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            InteractionLinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutDecks;
            LinearLayout layoutDecks = ViewBindings.findChildViewById(rootView, id);
            if (layoutDecks == null) {
                break missingId;
            }

            id = R.id.layoutExercises;
            LinearLayout layoutExercises = ViewBindings.findChildViewById(rootView, id);
            if (layoutExercises == null) {
                break missingId;
            }

            id = R.id.recyclerBranches;
            RecyclerView recyclerBranches = ViewBindings.findChildViewById(rootView, id);
            if (recyclerBranches == null) {
                break missingId;
            }

            id = R.id.textBranches;
            TextView textBranches = ViewBindings.findChildViewById(rootView, id);
            if (textBranches == null) {
                break missingId;
            }

            id = R.id.textDecks;
            TextView textDecks = ViewBindings.findChildViewById(rootView, id);
            if (textDecks == null) {
                break missingId;
            }

            id = R.id.textExercises;
            TextView textExercises = ViewBindings.findChildViewById(rootView, id);
            if (textExercises == null) {
                break missingId;
            }

            id = R.id.textNoLearnedBranches;
            TextView textNoLearnedBranches = ViewBindings.findChildViewById(rootView, id);
            if (textNoLearnedBranches == null) {
                break missingId;
            }

            id = R.id.textNoLearnedWords;
            TextView textNoLearnedWords = ViewBindings.findChildViewById(rootView, id);
            if (textNoLearnedWords == null) {
                break missingId;
            }

            id = R.id.textSpendTime;
            TextView textSpendTime = ViewBindings.findChildViewById(rootView, id);
            if (textSpendTime == null) {
                break missingId;
            }

            // A non-FrameLayout root fails here with ClassCastException.
            return new ScreenMySpaceBinding((FrameLayout) rootView, buttonBack, buttonLanviLia,
                    buttonStartTraining, circleDecks, gaugePhrases, gaugeWords, layoutContent, layoutDecks,
                    layoutExercises, recyclerBranches, textBranches, textDecks, textExercises,
                    textNoLearnedBranches, textNoLearnedWords, textSpendTime);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // If the id is unknown to these resources, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, keeps bind's @NonNull result true: a caller
        // gets either all the views or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
