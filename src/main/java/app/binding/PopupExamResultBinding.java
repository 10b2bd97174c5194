/*
 * Bundles the exam result popup's FrameLayout root with two buttons, a CircularSeekBar and three
 * font text views. No lookup or inflation happens in this class: the public constructor keeps the
 * seven references, and getRoot hands back the root.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * The views of popup_exam_result that pelrelor.ExamResultPopup sets;
 * pelrelor.ExamResultBindingFunction looks them up and makes it.
 */
public final class PopupExamResultBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonEnd;

    @NonNull
    public final CompanyColorMaterialButton buttonStart;

    /**
     * Typed as CircularSeekBar, so callers can reach its own API without casting.
     */
    @NonNull
    public final CircularSeekBar circle;

    @NonNull
    public final CompanyFontTextView textProgress;

    @NonNull
    public final CompanyFontTextView textStatus;

    @NonNull
    public final CompanyFontTextView textTime;

    /**
     * Takes the views in field order and checks none of them, so the caller must pass non-null
     * views from this popup's tree.
     */
    public PopupExamResultBinding(
            @NonNull FrameLayout rootView,
            @NonNull CompanyColorMaterialButton buttonEnd,
            @NonNull CompanyColorMaterialButton buttonStart,
            @NonNull CircularSeekBar circle,
            @NonNull CompanyFontTextView textProgress,
            @NonNull CompanyFontTextView textStatus,
            @NonNull CompanyFontTextView textTime) {
        this.rootView = rootView;
        this.buttonEnd = buttonEnd;
        this.buttonStart = buttonStart;
        this.circle = circle;
        this.textProgress = textProgress;
        this.textStatus = textStatus;
        this.textTime = textTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
