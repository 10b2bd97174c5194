/*
 * Holds the views of one pending exercise row as final fields. It finds nothing itself, so the
 * caller must look up every view and pass them in the constructor's order, which is the field
 * order.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.GlideImageView;

/**
 * The views of item_homework_pending_exercise: a pending exercise of the pending homework list,
 * looked up by PendingHomeworkAdapter.
 */
public final class ExerciseItemBinding implements ViewBinding {
    /**
     * The row's root view, returned by getRoot as ViewBinding requires.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GlideImageView imageLevel;

    @NonNull
    public final ImageView imageLock;

    @NonNull
    public final CompanyFontTextView branchName;

    @NonNull
    public final CompanyFontTextView textDate;

    @NonNull
    public final CompanyFontTextView deckName;

    @NonNull
    public final CompanyFontTextView question;

    @NonNull
    public final CompanyFontTextView textTitleBranch;

    @NonNull
    public final CompanyFontTextView textTitleDeck;

    /**
     * Stores the arguments as given, with no check. Neighbouring parameters of the same type, such
     * as branchName and textDate, can be swapped without the compiler noticing.
     */
    public ExerciseItemBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView imageLevel, @NonNull ImageView imageLock, @NonNull CompanyFontTextView branchName, @NonNull CompanyFontTextView textDate, @NonNull CompanyFontTextView deckName, @NonNull CompanyFontTextView question, @NonNull CompanyFontTextView textTitleBranch, @NonNull CompanyFontTextView textTitleDeck) {
        this.rootView = rootView;
        this.imageLevel = imageLevel;
        this.imageLock = imageLock;
        this.branchName = branchName;
        this.textDate = textDate;
        this.deckName = deckName;
        this.question = question;
        this.textTitleBranch = textTitleBranch;
        this.textTitleDeck = textTitleDeck;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
