/*
 * Keeps two buttons and their root as final fields. It does no lookup, so the caller finds the
 * buttons and passes them in field order.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;

/**
 * The views of fragment_homework_list_tab that HomeworkTabBinder keeps: the buttons that show the
 * sent and the pending homework lists.
 */
public final class FragmentHomeworkListTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonDone;

    @NonNull
    public final CompanyColorMaterialButton buttonPending;

    /**
     * Stores the buttons unchecked. buttonDone comes before buttonPending, and both share a type,
     * so passing them swapped would still compile.
     */
    public FragmentHomeworkListTabBinding(@NonNull FrameLayout rootView, @NonNull CompanyColorMaterialButton buttonDone, @NonNull CompanyColorMaterialButton buttonPending) {
        this.rootView = rootView;
        this.buttonDone = buttonDone;
        this.buttonPending = buttonPending;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
