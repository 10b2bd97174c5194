/*
 * Holds the views of the homework editor layout as fields. Unlike the other bindings here, it has
 * no inflate or bind: its public constructor is the only way in. The constructor stores what it is
 * given without looking anything up or checking for null. getRoot returns the LinearLayout passed
 * as the root, so whoever builds this binding decides which views the fields point to.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import app.binding.AnswerButtonsBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.synoza.ui.company_custom_elements.CompanyColorTextView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.ArabicTextView;
import com.synoza.views.AudioView;
import com.synoza.views.GlideImageView;

/**
 * The views of fragment_homework_edit, the homework editor (HomeworkEditFragment). HomeworkEditBindingFactory
 * looks them up and builds this binding.
 */
public final class FragmentHomeworkEditBinding implements ViewBinding {
    /**
     * The root passed to the constructor, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each AudioView holds its own player and lifecycle observer, so this one and audioView each
     * need their own setAudio call.
     */
    @NonNull
    public final AudioView audioCommentView;

    @NonNull
    public final AudioView audioView;

    @NonNull
    public final View backgroundRecordButton;

    @NonNull
    public final ImageView buttonDelete;

    @NonNull
    public final ImageButton buttonEditMessage;

    @NonNull
    public final FrameLayout buttonRecord;

    /**
     * Only the container view is held here. Any fragment shown inside it belongs to a
     * FragmentManager, not to this binding.
     */
    @NonNull
    public final FragmentContainerView deckProgressExerciseFragment;

    @NonNull
    public final EditText editMessage;

    /**
     * A ConstraintLayout helper that positions the views it references by ID. Those views stay
     * children of its ConstraintLayout, not of the Flow.
     */
    @NonNull
    public final Flow flowPhotos;

    @NonNull
    public final GlideImageView image;

    @NonNull
    public final ImageView imageAddSelectPhoto;

    @NonNull
    public final ImageView imageAddTakePhoto;

    @NonNull
    public final ImageView imageRecordButtonFirst;

    @NonNull
    public final ImageView imageRecordButtonSecond;

    @NonNull
    public final ImageView imageSelectPhoto;

    @NonNull
    public final ImageView imageTakePhoto;

    /**
     * A nested binding, not a view. Its own views are reached through its fields.
     */
    @NonNull
    public final AnswerButtonsBinding answerButtonsBinding;

    @NonNull
    public final ConstraintLayout layoutAudio;

    @NonNull
    public final FrameLayout layoutEditMessage;

    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final ConstraintLayout layoutPhotos;

    @NonNull
    public final CircularProgressIndicator progressAudio;

    @NonNull
    public final ImageView qrCodeButtonImage;

    @NonNull
    public final EditText qrCodeInput;

    @NonNull
    public final CompanyFontTextView textAudioTime;

    @NonNull
    public final CompanyFontTextView textAudioTimeLimit;

    @NonNull
    public final CompanyColorTextView textStatus;

    @NonNull
    public final CompanyColorTextView textStatusDate;

    @NonNull
    public final ArabicTextView textTeacherComment;

    @NonNull
    public final ArabicTextView textTitle;

    @NonNull
    public final CompanyFontTextView textTitlePhotos;

    /**
     * Typed as a plain View, so only View methods and listeners are available through this field.
     */
    @NonNull
    public final View viewExamInterceptor;

    @NonNull
    public final WebView webView;

    /**
     * Public, so the caller must pass views in this parameter order. Neighbours of the same type,
     * such as the two AudioViews or the runs of ImageViews, can be swapped and still compile.
     */
    public FragmentHomeworkEditBinding(@NonNull LinearLayout rootView,
            @NonNull AudioView audioCommentView,
            @NonNull AudioView audioView,
            @NonNull View backgroundRecordButton,
            @NonNull ImageView buttonDelete,
            @NonNull ImageButton buttonEditMessage,
            @NonNull FrameLayout buttonRecord,
            @NonNull FragmentContainerView deckProgressExerciseFragment,
            @NonNull EditText editMessage,
            @NonNull Flow flowPhotos,
            @NonNull GlideImageView image,
            @NonNull ImageView imageAddSelectPhoto,
            @NonNull ImageView imageAddTakePhoto,
            @NonNull ImageView imageRecordButtonFirst,
            @NonNull ImageView imageRecordButtonSecond,
            @NonNull ImageView imageSelectPhoto,
            @NonNull ImageView imageTakePhoto,
            @NonNull AnswerButtonsBinding answerButtonsBinding,
            @NonNull ConstraintLayout layoutAudio,
            @NonNull FrameLayout layoutEditMessage,
            @NonNull ConstraintLayout layoutMain,
            @NonNull ConstraintLayout layoutPhotos,
            @NonNull CircularProgressIndicator progressAudio,
            @NonNull ImageView qrCodeButtonImage,
            @NonNull EditText qrCodeInput,
            @NonNull CompanyFontTextView textAudioTime,
            @NonNull CompanyFontTextView textAudioTimeLimit,
            @NonNull CompanyColorTextView textStatus,
            @NonNull CompanyColorTextView textStatusDate,
            @NonNull ArabicTextView textTeacherComment,
            @NonNull ArabicTextView textTitle,
            @NonNull CompanyFontTextView textTitlePhotos,
            @NonNull View viewExamInterceptor,
            @NonNull WebView webView) {
        // No checks run here. androidx @NonNull is not enforced at runtime, so a null argument is
        // stored as is.
        this.rootView = rootView;
        this.audioCommentView = audioCommentView;
        this.audioView = audioView;
        this.backgroundRecordButton = backgroundRecordButton;
        this.buttonDelete = buttonDelete;
        this.buttonEditMessage = buttonEditMessage;
        this.buttonRecord = buttonRecord;
        this.deckProgressExerciseFragment = deckProgressExerciseFragment;
        this.editMessage = editMessage;
        this.flowPhotos = flowPhotos;
        this.image = image;
        this.imageAddSelectPhoto = imageAddSelectPhoto;
        this.imageAddTakePhoto = imageAddTakePhoto;
        this.imageRecordButtonFirst = imageRecordButtonFirst;
        this.imageRecordButtonSecond = imageRecordButtonSecond;
        this.imageSelectPhoto = imageSelectPhoto;
        this.imageTakePhoto = imageTakePhoto;
        this.answerButtonsBinding = answerButtonsBinding;
        this.layoutAudio = layoutAudio;
        this.layoutEditMessage = layoutEditMessage;
        this.layoutMain = layoutMain;
        this.layoutPhotos = layoutPhotos;
        this.progressAudio = progressAudio;
        this.qrCodeButtonImage = qrCodeButtonImage;
        this.qrCodeInput = qrCodeInput;
        this.textAudioTime = textAudioTime;
        this.textAudioTimeLimit = textAudioTimeLimit;
        this.textStatus = textStatus;
        this.textStatusDate = textStatusDate;
        this.textTeacherComment = textTeacherComment;
        this.textTitle = textTitle;
        this.textTitlePhotos = textTitlePhotos;
        this.viewExamInterceptor = viewExamInterceptor;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout given to the constructor, as the covariant override of
        // ViewBinding.getRoot.
        return rootView;
    }
}
