/*
 * Gives typed access to the support popup's views: a FrameLayout root, close and send controls, a
 * message field, two Guidelines, a send indicator, a content view and a subject Spinner. bind is
 * the only factory and takes an already inflated tree, so creating the views is up to the caller.
 * It looks up the eight children in field order using a single id variable and throws
 * NullPointerException naming the first absent one. Only after that does it cast the root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;

/**
 * The views of popup_support that SupportPopup uses.
 */
public final class PopupSupportBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class under this id. Callers get only View
     * methods unless they cast.
     */
    @NonNull
    public final View buttonClose;

    @NonNull
    public final CompanyColorMaterialButton buttonSendMessage;

    @NonNull
    public final EditText editMessage;

    /**
     * Guidelines are views too, so they are found by the same child lookup as the rest and are
     * required just like them.
     */
    @NonNull
    public final Guideline guidelineLayoutContentBottom;

    @NonNull
    public final Guideline guidelineLayoutContentTop;

    /**
     * A plain View like buttonClose, so the lookup checks only that it is present, not its class.
     */
    @NonNull
    public final View indicatorSendMessage;

    @NonNull
    public final View layoutContent;

    @NonNull
    public final Spinner spinnerSubject;

    private PopupSupportBinding(@NonNull FrameLayout rootView, @NonNull View buttonClose,
            @NonNull CompanyColorMaterialButton buttonSendMessage, @NonNull EditText editMessage,
            @NonNull Guideline guidelineLayoutContentBottom, @NonNull Guideline guidelineLayoutContentTop,
            @NonNull View indicatorSendMessage, @NonNull View layoutContent, @NonNull Spinner spinnerSubject) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonSendMessage = buttonSendMessage;
        this.editMessage = editMessage;
        this.guidelineLayoutContentBottom = guidelineLayoutContentBottom;
        this.guidelineLayoutContentTop = guidelineLayoutContentTop;
        this.indicatorSendMessage = indicatorSendMessage;
        this.layoutContent = layoutContent;
        this.spinnerSubject = spinnerSubject;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * There is no inflate counterpart. rootView must be an inflated tree that has a FrameLayout
     * root and contains all eight ids.
     */
    @NonNull
    public static PopupSupportBinding bind(@NonNull View rootView) {
        int id;
        // On a miss, control leaves the block with id still set to the id just tried. If
        // editMessage is absent, id equals R.id.editMessage and the message names it, while the
        // guidelines and the spinner are never searched.
        missingId: {
            id = R.id.buttonClose;
            View buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }
            id = R.id.buttonSendMessage;
            CompanyColorMaterialButton buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (buttonSendMessage == null) {
                break missingId;
            }
            id = R.id.editMessage;
            EditText editMessage = ViewBindings.findChildViewById(rootView, id);
            if (editMessage == null) {
                break missingId;
            }
            id = R.id.guidelineLayoutContentBottom;
            Guideline guidelineLayoutContentBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLayoutContentBottom == null) {
                break missingId;
            }
            id = R.id.guidelineLayoutContentTop;
            Guideline guidelineLayoutContentTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLayoutContentTop == null) {
                break missingId;
            }
            id = R.id.indicatorSendMessage;
            View indicatorSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (indicatorSendMessage == null) {
                break missingId;
            }
            id = R.id.layoutContent;
            View layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.spinnerSubject;
            Spinner spinnerSubject = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSubject == null) {
                break missingId;
            }
            // All eight views were found. The FrameLayout cast is the last check and throws
            // ClassCastException for any other root type.
            return new PopupSupportBinding((FrameLayout) rootView, buttonClose, buttonSendMessage, editMessage,
                    guidelineLayoutContentBottom, guidelineLayoutContentTop, indicatorSendMessage, layoutContent,
                    spinnerSubject);
        }
        // Reached only through a break, so id always belongs to a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
