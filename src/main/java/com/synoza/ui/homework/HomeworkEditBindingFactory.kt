/*
 * Builds a FragmentHomeworkEditBinding from an inflated root view by looking up each required
 * child view by resource ID and passing them all to the binding's constructor. The single invoke
 * method runs the lookups in a fixed sequence. Each lookup sits inside the else branch of the
 * previous null check, so control reaches the constructor only when every lookup has found a view.
 * The shared id variable always holds the ID of the lookup in progress, which lets each throw name
 * the view that was missing. The first missing view aborts the whole bind with a
 * NullPointerException, and every call builds a fresh binding from the given root.
 */
package com.synoza.ui.homework

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.diya.pochatok.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.synoza.ui.company_custom_elements.CompanyColorTextView
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.ArabicTextView
import com.synoza.views.AudioView
import com.synoza.views.GlideImageView
import app.binding.AnswerButtonsBinding
import databinding.FragmentHomeworkEditBinding

/**
 * This singleton implements the function type (View) -> FragmentHomeworkEditBinding, so it can be
 * passed wherever such a binder function is expected, and HomeworkEditBindingFactory(view) runs
 * invoke. It has no fields, so repeated calls share nothing.
 */
object HomeworkEditBindingFactory : (View) -> FragmentHomeworkEditBinding {

    /**
     * Precondition: rootView must be a ViewGroup whose descendants include every ID below, and it
     * must itself be a LinearLayout. ViewBindings.findChildViewById returns null when the root is
     * not a ViewGroup. Otherwise it searches each direct child's subtree with findViewById and
     * never matches the root itself. On success this returns a new binding. It throws
     * NullPointerException for the first missing ID and ClassCastException for a view of the wrong
     * type.
     */
    override fun invoke(rootView: View): FragmentHomeworkEditBinding {
        // This is reassigned before each lookup and read only by the throw that follows, so the
        // error message names the ID whose lookup just returned null. Example: if audioView is
        // absent, id still equals R.id.audioView when the second throw runs.
        var id: Int
        // This is a plain alias of the parameter; every lookup and the final LinearLayout cast use
        // this same reference.
        val rootView2 = rootView
        // Resources are fetched once up front and used only to turn a failing numeric ID into its
        // readable resource name for the exception message.
        val resources = rootView2.getResources()
        // The IDs come from com.diya.pochatok.R, so renaming an ID in the layout breaks
        // compilation here rather than failing at run time.
        id = R.id.audioCommentView
        // The cast "as AudioView?" lets null through to the check below. If a view with this ID
        // exists but has another type, the cast throws ClassCastException, so a layout change that
        // swaps the widget class fails here rather than at the constructor.
        val audioCommentView = ViewBindings.findChildViewById<View>(rootView2, id) as AudioView?
        if(audioCommentView == null) {
            // getResourceName yields the package:type/entry form, so the message ends with the
            // package name followed by id/audioCommentView. Because each later lookup is nested in
            // else, only the first missing view is ever reported, even when several are absent.
            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
        } else {
            id = R.id.audioView
            // audioCommentView and audioView are both AudioView, so the constructor's second and
            // third arguments share a type. Swapping them would compile yet bind the wrong widget.
            val audioView = ViewBindings.findChildViewById<View>(rootView2, id) as AudioView?
            if(audioView == null) {
                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
            } else {
                id = R.id.backgroundRecordButton
                // There is no cast here: this view only has to exist, and it is stored in the
                // binding as a plain View, so any widget type under this ID is accepted.
                val backgroundRecordButton = ViewBindings.findChildViewById<View>(rootView2, id)
                if(backgroundRecordButton == null) {
                    // As with every other throw, nothing found so far is kept or returned; the
                    // views collected up to this point are dropped when the exception propagates.
                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                } else {
                    id = R.id.barrier
                    val barrier = ViewBindings.findChildViewById<View>(rootView2, id) as Barrier?
                    if(barrier == null) {
                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                    } else {
                        id = R.id.buttonDelete
                        // buttonDelete is typed as ImageView and buttonEditMessage as ImageButton.
                        // ImageButton extends ImageView, so an ImageButton under buttonDelete
                        // would pass this cast, but a plain ImageView under buttonEditMessage
                        // would fail the next one.
                        val buttonDelete = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                        if(buttonDelete == null) {
                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                        } else {
                            id = R.id.buttonEditMessage
                            val buttonEditMessage = ViewBindings.findChildViewById<View>(rootView2, id) as ImageButton?
                            if(buttonEditMessage == null) {
                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                            } else {
                                id = R.id.buttonRecord
                                // buttonRecord is cast to FrameLayout, a container, so the layout
                                // must keep a FrameLayout or a subclass under this ID.
                                val buttonRecord = ViewBindings.findChildViewById<View>(rootView2, id) as FrameLayout?
                                if(buttonRecord == null) {
                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                } else {
                                    id = R.id.deckProgressExerciseFragment
                                    // This code only locates the container view; it adds no
                                    // fragment to it.
                                    val deckProgressExerciseFragment = ViewBindings.findChildViewById<View>(rootView2, id) as FragmentContainerView?
                                    if(deckProgressExerciseFragment == null) {
                                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                    } else {
                                        id = R.id.editMessage
                                        val editMessage = ViewBindings.findChildViewById<View>(rootView2, id) as EditText?
                                        if(editMessage == null) {
                                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                        } else {
                                            id = R.id.exerciseQuestionFragment
                                            // exerciseQuestionFragment has the same
                                            // FragmentContainerView type as
                                            // deckProgressExerciseFragment, so their constructor
                                            // arguments could be swapped without a compile error.
                                            val exerciseQuestionFragment = ViewBindings.findChildViewById<View>(rootView2, id) as FragmentContainerView?
                                            if(exerciseQuestionFragment == null) {
                                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                            } else {
                                                id = R.id.flowPhotos
                                                // Flow is a ConstraintLayout virtual helper, and the
                                                // cast fails unless the view under flowPhotos is a
                                                // Flow.
                                                val flowPhotos = ViewBindings.findChildViewById<View>(rootView2, id) as Flow?
                                                if(flowPhotos == null) {
                                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                } else {
                                                    id = R.id.image
                                                    // image must be a GlideImageView. A plain ImageView
                                                    // under this ID would pass the null check but fail
                                                    // the cast with ClassCastException.
                                                    val image = ViewBindings.findChildViewById<View>(rootView2, id) as GlideImageView?
                                                    if(image == null) {
                                                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                    } else {
                                                        id = R.id.imageAddSelectPhoto
                                                        // Six ImageView lookups follow in a row, from
                                                        // imageAddSelectPhoto through imageTakePhoto, and
                                                        // the constructor receives them in the same order.
                                                        // Because they share one type, the compiler cannot
                                                        // catch a reordering, so keep the argument order in
                                                        // step with the constructor's parameters.
                                                        val imageAddSelectPhoto = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                                                        if(imageAddSelectPhoto == null) {
                                                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                        } else {
                                                            id = R.id.imageAddTakePhoto
                                                            val imageAddTakePhoto = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                                                            if(imageAddTakePhoto == null) {
                                                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                            } else {
                                                                id = R.id.imageRecordButtonFirst
                                                                // imageRecordButtonFirst and imageRecordButtonSecond
                                                                // differ only by suffix. Each has its own null
                                                                // check, so the message says which of the two is
                                                                // absent.
                                                                val imageRecordButtonFirst = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                                                                if(imageRecordButtonFirst == null) {
                                                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                                } else {
                                                                    id = R.id.imageRecordButtonSecond
                                                                    val imageRecordButtonSecond = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                                                                    if(imageRecordButtonSecond == null) {
                                                                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                                    } else {
                                                                        id = R.id.imageSelectPhoto
                                                                        val imageSelectPhoto = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                                                                        if(imageSelectPhoto == null) {
                                                                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                                        } else {
                                                                            id = R.id.imageTakePhoto
                                                                            // imageTakePhoto is the sixth ImageView in this run
                                                                            // and the last lookup before the nested
                                                                            // answer-button binding is built.
                                                                            val imageTakePhoto = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                                                                            if(imageTakePhoto == null) {
                                                                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                                                                            } else {
                                                                                id = R.id.layoutAnswerButtons
                                                                                // This view is looked up untyped because it is not
                                                                                // stored directly. It is handed to
                                                                                // AnswerButtonsBinding.bindAnswerButtons, and only
                                                                                // that result goes into the binding.
                                                                                val answerButtons = ViewBindings.findChildViewById<View>(rootView2, id)
                                                                                if(answerButtons == null) {
                                                                                    // Without this container, bindAnswerButtons is never
                                                                                    // reached and no nested binding is created.
                                                                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                } else {
                                                                                    // This call runs mid-sequence, so it is made even
                                                                                    // when a later lookup then throws. The nested
                                                                                    // binding it returns fills the constructor slot
                                                                                    // between imageTakePhoto and layoutAudio.
                                                                                    val answerButtonsBinding = AnswerButtonsBinding.bindAnswerButtons(answerButtons)
                                                                                    id = R.id.layoutAudio
                                                                                    // Three ConstraintLayout lookups (layoutAudio,
                                                                                    // layoutMain and layoutPhotos) are interleaved with
                                                                                    // layoutEditMessage, a FrameLayout, and the
                                                                                    // constructor receives them in this same order.
                                                                                    val layoutAudio = ViewBindings.findChildViewById<View>(rootView2, id) as ConstraintLayout?
                                                                                    if(layoutAudio == null) {
                                                                                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                    } else {
                                                                                        id = R.id.layoutEditMessage
                                                                                        // layoutEditMessage is a FrameLayout like
                                                                                        // buttonRecord; both must stay a FrameLayout or a
                                                                                        // subclass for their casts to pass.
                                                                                        val layoutEditMessage = ViewBindings.findChildViewById<View>(rootView2, id) as FrameLayout?
                                                                                        if(layoutEditMessage == null) {
                                                                                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                        } else {
                                                                                            id = R.id.layoutMain
                                                                                            val layoutMain = ViewBindings.findChildViewById<View>(rootView2, id) as ConstraintLayout?
                                                                                            if(layoutMain == null) {
                                                                                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                            } else {
                                                                                                id = R.id.layoutPhotos
                                                                                                val layoutPhotos = ViewBindings.findChildViewById<View>(rootView2, id) as ConstraintLayout?
                                                                                                if(layoutPhotos == null) {
                                                                                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                } else {
                                                                                                    id = R.id.progressAudio
                                                                                                    // The cast requires the Material
                                                                                                    // CircularProgressIndicator, or a subclass, under
                                                                                                    // progressAudio.
                                                                                                    val progressAudio = ViewBindings.findChildViewById<View>(rootView2, id) as CircularProgressIndicator?
                                                                                                    if(progressAudio == null) {
                                                                                                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                    } else {
                                                                                                        id = R.id.qrCodeButtonImage
                                                                                                        // qrCodeButtonImage is typed as ImageView, so an
                                                                                                        // ImageButton here would also be accepted.
                                                                                                        val qrCodeButtonImage = ViewBindings.findChildViewById<View>(rootView2, id) as ImageView?
                                                                                                        if(qrCodeButtonImage == null) {
                                                                                                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                        } else {
                                                                                                            id = R.id.qrCodeInput
                                                                                                            // qrCodeInput and editMessage are the only EditText
                                                                                                            // views the binding receives. Since they share a
                                                                                                            // type, their positions in the constructor call must
                                                                                                            // not be swapped.
                                                                                                            val qrCodeInput = ViewBindings.findChildViewById<View>(rootView2, id) as EditText?
                                                                                                            if(qrCodeInput == null) {
                                                                                                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                            } else {
                                                                                                                id = R.id.textAudioTime
                                                                                                                // textAudioTime, textAudioTimeLimit and
                                                                                                                // textTitlePhotos are CompanyFontTextView.
                                                                                                                // textStatus and textStatusDate are
                                                                                                                // CompanyColorTextView, and textTeacherComment and
                                                                                                                // textTitle are ArabicTextView. Changing any of
                                                                                                                // these widget classes in the layout requires
                                                                                                                // changing the matching cast and constructor
                                                                                                                // parameter together.
                                                                                                                val textAudioTime = ViewBindings.findChildViewById<View>(rootView2, id) as CompanyFontTextView?
                                                                                                                if(textAudioTime == null) {
                                                                                                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                } else {
                                                                                                                    id = R.id.textAudioTimeLimit
                                                                                                                    val textAudioTimeLimit = ViewBindings.findChildViewById<View>(rootView2, id) as CompanyFontTextView?
                                                                                                                    if(textAudioTimeLimit == null) {
                                                                                                                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                    } else {
                                                                                                                        id = R.id.textStatus
                                                                                                                        // textStatus and textStatusDate share the
                                                                                                                        // CompanyColorTextView type, so their argument order
                                                                                                                        // must match the constructor.
                                                                                                                        val textStatus = ViewBindings.findChildViewById<View>(rootView2, id) as CompanyColorTextView?
                                                                                                                        if(textStatus == null) {
                                                                                                                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                        } else {
                                                                                                                            id = R.id.textStatusDate
                                                                                                                            val textStatusDate = ViewBindings.findChildViewById<View>(rootView2, id) as CompanyColorTextView?
                                                                                                                            if(textStatusDate == null) {
                                                                                                                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                            } else {
                                                                                                                                id = R.id.textTeacherComment
                                                                                                                                val textTeacherComment = ViewBindings.findChildViewById<View>(rootView2, id) as ArabicTextView?
                                                                                                                                if(textTeacherComment == null) {
                                                                                                                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                                } else {
                                                                                                                                    id = R.id.textTitle
                                                                                                                                    val textTitle = ViewBindings.findChildViewById<View>(rootView2, id) as ArabicTextView?
                                                                                                                                    if(textTitle == null) {
                                                                                                                                        throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                                    } else {
                                                                                                                                        id = R.id.textTitlePhotos
                                                                                                                                        // textTitlePhotos is a CompanyFontTextView like the
                                                                                                                                        // two audio time labels, not a CompanyColorTextView
                                                                                                                                        // like the status labels, and the cast tells them
                                                                                                                                        // apart.
                                                                                                                                        val textTitlePhotos = ViewBindings.findChildViewById<View>(rootView2, id) as CompanyFontTextView?
                                                                                                                                        if(textTitlePhotos == null) {
                                                                                                                                            throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                                        } else {
                                                                                                                                            id = R.id.viewExamInterceptor
                                                                                                                                            // Like backgroundRecordButton, this view is stored
                                                                                                                                            // as a plain View with no cast, so only its presence
                                                                                                                                            // is checked.
                                                                                                                                            val viewExamInterceptor = ViewBindings.findChildViewById<View>(rootView2, id)
                                                                                                                                            if(viewExamInterceptor == null) {
                                                                                                                                                throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                                            } else {
                                                                                                                                                id = R.id.webView
                                                                                                                                                // This is the last lookup; once webView is found,
                                                                                                                                                // every required view is known to be non-null and
                                                                                                                                                // the constructor can run.
                                                                                                                                                val webView = ViewBindings.findChildViewById<View>(rootView2, id) as WebView?
                                                                                                                                                if(webView == null) {
                                                                                                                                                    throw  NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id))) 
                                                                                                                                                } else {
                                                                                                                                                    // Arguments are positional and must follow the
                                                                                                                                                    // constructor's parameter order exactly. The root is
                                                                                                                                                    // passed first after a cast to LinearLayout. That
                                                                                                                                                    // cast throws ClassCastException here, after all
                                                                                                                                                    // child lookups have succeeded, if the layout's root
                                                                                                                                                    // is another ViewGroup. Example: a root changed to
                                                                                                                                                    // ConstraintLayout would pass every
                                                                                                                                                    // findChildViewById call above and still fail here.
                                                                                                                                                    return FragmentHomeworkEditBinding(rootView2 as LinearLayout, (audioCommentView as AudioView), (audioView as AudioView), backgroundRecordButton, (buttonDelete as ImageView), (buttonEditMessage as ImageButton), (buttonRecord as FrameLayout), deckProgressExerciseFragment, (editMessage as EditText), (flowPhotos as Flow), (image as GlideImageView), (imageAddSelectPhoto as ImageView), (imageAddTakePhoto as ImageView), (imageRecordButtonFirst as ImageView), (imageRecordButtonSecond as ImageView), (imageSelectPhoto as ImageView), (imageTakePhoto as ImageView), answerButtonsBinding, (layoutAudio as ConstraintLayout), (layoutEditMessage as FrameLayout), (layoutMain as ConstraintLayout), (layoutPhotos as ConstraintLayout), (progressAudio as CircularProgressIndicator), (qrCodeButtonImage as ImageView), (qrCodeInput as EditText), (textAudioTime as CompanyFontTextView), (textAudioTimeLimit as CompanyFontTextView), (textStatus as CompanyColorTextView), (textStatusDate as CompanyColorTextView), (textTeacherComment as ArabicTextView), (textTitle as ArabicTextView), (textTitlePhotos as CompanyFontTextView), viewExamInterceptor, (webView as WebView))
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
