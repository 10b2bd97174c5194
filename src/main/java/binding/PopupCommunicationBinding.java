/*
 * Holds views that a caller has already found. It does no lookup or inflation of its own: the
 * constructor only stores the five references, and getRoot hands back the root it was given.
 * Nothing here checks the arguments at run time, so the @NonNull marks are a rule the caller has
 * to keep.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.views.ExceptionLoadingView;

/**
 * The views of popup_communication that CommunicationPopup uses. app.communication.BindingFunction
 * looks them up and calls the constructor. The root is a FrameLayout, as DataFragment requires.
 */
public final class PopupCommunicationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton buttonClose;

    @NonNull
    public final CompanyColorMaterialButton buttonRequest;

    @NonNull
    public final ExceptionLoadingView dataExceptionLoadingView;

    @NonNull
    public final ConstraintLayout layoutContent;

    /**
     * Stores the references as given. A null passed here would stay in its field, so each view
     * must already be found before this is called.
     */
    public PopupCommunicationBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageButton buttonClose,
            @NonNull CompanyColorMaterialButton buttonRequest,
            @NonNull ExceptionLoadingView dataExceptionLoadingView,
            @NonNull ConstraintLayout layoutContent) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonRequest = buttonRequest;
        this.dataExceptionLoadingView = dataExceptionLoadingView;
        this.layoutContent = layoutContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
