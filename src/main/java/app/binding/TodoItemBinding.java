package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of item_homework_pending_homework_todo: a to-do homework not yet sent, in the pending
 * homework list, looked up by PendingHomeworkAdapter.
 */
public final class TodoItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyFontTextView date;

    @NonNull
    public final CompanyFontTextView question;

    public TodoItemBinding(@NonNull FrameLayout rootView, @NonNull CompanyFontTextView date, @NonNull CompanyFontTextView question) {
        this.rootView = rootView;
        this.date = date;
        this.question = question;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
