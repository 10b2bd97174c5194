/*
 * Holds the root FrameLayout and five views of the exam info popup: two buttons and three font
 * text views. Nothing in this class finds views or inflates a layout; the constructor only stores
 * what it receives, and getRoot hands the root back.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of popup_exam_info that pelrelor.ExamInfoPopup sets; pelrelor.ExamInfoBindingFunction
 * looks them up and makes it.
 */
public final class PopupExamInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonEnd;

    @NonNull
    public final CompanyColorMaterialButton buttonStart;

    @NonNull
    public final CompanyFontTextView textDeckName;

    @NonNull
    public final CompanyFontTextView textInfoExercises;

    @NonNull
    public final CompanyFontTextView textInfoTimeLimit;

    public PopupExamInfoBinding(
            @NonNull FrameLayout rootView,
            @NonNull CompanyColorMaterialButton buttonEnd,
            @NonNull CompanyColorMaterialButton buttonStart,
            @NonNull CompanyFontTextView textDeckName,
            @NonNull CompanyFontTextView textInfoExercises,
            @NonNull CompanyFontTextView textInfoTimeLimit) {
        this.rootView = rootView;
        this.buttonEnd = buttonEnd;
        this.buttonStart = buttonStart;
        this.textDeckName = textDeckName;
        this.textInfoExercises = textInfoExercises;
        this.textInfoTimeLimit = textInfoTimeLimit;
    }

    /**
     * Returns the same FrameLayout that was passed to the constructor.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
