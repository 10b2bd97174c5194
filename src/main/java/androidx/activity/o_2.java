/*
 * Runs one of several unrelated tasks chosen by w against the single target x: back-press
 * handling, loading emoji font metadata, writing a profile, refreshing controls, tearing down a
 * video surface, syncing a dropdown icon, finishing barcode scanning on timeout, resetting a
 * slider, rendering question HTML, or consuming an API error. Each case casts x to its own type,
 * so the tag and target must be paired correctly. The font case is the only one that works across
 * threads: it checks and reports to a callback under the loader's lock d and keeps trace sections
 * balanced on every path.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.Surface;

import com.diya.pochatok.R;
import com.journeyapps.barcodescanner.a_2$c;
import com.synoza.api.ApiException;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.ui.event_details.EventReviewScreen;
import com.synoza.ui.learn.tabs.exercises.ExerciseQuestionFragment;

import com.synoza.databinding.ScreenEventReviewBinding;
import dropdown.DropdownIconDelegate;
import app.exercise.ShowMoreClickListener;
import fonts.FontResult;
import graphics.TypefaceHolder;
import graphics.TypefaceUtils;
import kotlin.jvm.internal.Intrinsics;
import player.ControlsView;
import androidx.profileinstaller.ProfileInstaller;
import kotlin.text.StringsKt;
import tracing.TraceHelper;
import video.SurfaceHost;

import java.nio.MappedByteBuffer;
import java.util.Set;

/** Posted action; {@code w} selects which of the bundled tasks runs on {@code x}. */
public final class o_2 implements Runnable {
    /**
     * Selector; 5, like any value without a case of its own, runs the default branch, which
     * expects an ApiException.
     */
    public final int w;
    public final Object x;

    public o_2(int id, Object target) {
        w = id;
        x = target;
    }

    @Override
    public final void run() {
        switch (w) {
            case 0:
                {
                    ComponentActivity activity = (ComponentActivity) this.x;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Exactly two exceptions are swallowed, matched by their full message text:
                    // the IllegalStateException raised after state is saved and the
                    // NullPointerException from a missing FragmentHostCallback handler. Any other
                    // message is rethrown.
                    try {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } catch (IllegalStateException e) {
                        if (!Intrinsics.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                            throw e;
                        }
                    } catch (NullPointerException e) {
                        if (!Intrinsics.areEqual(e.getMessage(),
                                "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                            throw e;
                        }
                    }
                    return;
                }
            case 1:
                {
                    androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) this.x;
                    // If no callback h is registered, nobody can be notified, so loading is
                    // skipped entirely.
                    synchronized (loader.d) {
                        if (loader.h == null) {
                            return;
                        }
                    }
                    try {
                        FontResult font = loader.d();
                        int resultCode = font.resultCode;
                        if (resultCode == 2) {
                            synchronized (loader.d) {}
                        }
                        // Any non-zero fetch result, including 2, becomes a RuntimeException that
                        // the outer catch reports to the callback.
                        if (resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        androidx.emoji2.text.n_2 repo;
                        try {
                            int traceMarker = TraceHelper.INIT_MARKER;
                            // Trace sections are nested. On success the inner section closes after
                            // the repo is built and the outer one just after. A failure inside the
                            // repo build closes one section in each catch before rethrowing, and a
                            // failure before the inner section opens closes only the outer one, so
                            // begin and end calls stay balanced.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            androidx.emoji2.text.l_2.a_2 helper = loader.c;
                            Context context = loader.a;
                            helper.getClass();
                            FontResult[] fontArray = {font};
                            Typeface typeface = TypefaceHolder.impl.createFromFontInfo(context, fontArray, 0);
                            MappedByteBuffer buffer = TypefaceUtils.mmap(loader.a, font.uri);
                            // A null mapping or typeface aborts the load; the RuntimeException
                            // reaches the outer catch and is passed to the callback's a.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                repo = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                            } catch (Throwable e1) {
                                int marker = TraceHelper.INIT_MARKER;
                                Trace.endSection();
                                throw e1;
                            }
                            Trace.endSection();
                        } catch (Throwable e1) {
                            int traceMarker = TraceHelper.INIT_MARKER;
                            Trace.endSection();
                            throw e1;
                        }
                        Trace.endSection();
                        // The callback is read again under lock d rather than relying on the
                        // earlier check, and is skipped if it is now null. The loader's b() runs
                        // on both the success and the failure path.
                        synchronized (loader.d) {
                            androidx.emoji2.text.f_2.h_2 callback = loader.h;
                            if (callback != null) {
                                callback.b(repo);
                            }
                        }
                        loader.b();
                    } catch (Throwable e) {
                        synchronized (loader.d) {
                            androidx.emoji2.text.f_2.h_2 callback = loader.h;
                            if (callback != null) {
                                callback.a(e);
                            }
                        }
                        loader.b();
                    }
                    return;
                }
            case 2:
                ProfileInstaller.writeProfile(
                        (Context) this.x);
                return;
            case 3:
                {
                    ControlsView view = (ControlsView) this.x;
                    Set<Integer> ids = ControlsView.idSet;
                    view.update();
                    return;
                }
            case 4:
                {
                    SurfaceHost host = (SurfaceHost) this.x;
                    // Listeners hear onSurfaceDestroyed only when a surface exists. The texture
                    // and then the surface are released and both fields nulled, so a repeated run
                    // does nothing.
                    Surface surface = host.surface;
                    if (surface != null) {
                        for (SurfaceHost.SurfaceListener listener : host.listeners) {
                            listener.onSurfaceDestroyed();
                        }
                    }
                    SurfaceTexture texture = host.surfaceTexture;
                    if (texture != null) {
                        texture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    host.surfaceTexture = null;
                    host.surface = null;
                    return;
                }
            case 6:
                {
                    DropdownIconDelegate delegate = (DropdownIconDelegate) this.x;
                    // The icon state and the cached flag both follow the popup's current
                    // visibility.
                    boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
                    delegate.setIconChecked(popupShowing);
                    delegate.popupShowing = popupShowing;
                    return;
                }
            case 7:
                com.journeyapps.barcodescanner.a_2.a(((a_2$c) this.x).this$0);
                return;
            case 8:
                {
                    com.journeyapps.barcodescanner.b_2 manager = (com.journeyapps.barcodescanner.b_2) this.x;
                    manager.getClass();
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    // Result code 0 is RESULT_CANCELED; the intent uses the scan action with
                    // TIMEOUT true, and manager.a() runs after the result is set.
                    intent.putExtra("TIMEOUT", true);
                    manager.a.setResult(0, intent);
                    manager.a();
                    return;
                }
            case 9:
                {
                    ScreenEventReviewBinding binding = (ScreenEventReviewBinding) this.x;
                    Object marker = EventReviewScreen.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    binding.slider.setValue(4.0F);
                    return;
                }
            case 10:
                {
                    ExerciseQuestionFragment fragment = (ExerciseQuestionFragment) this.x;
                    Object marker = ExerciseQuestionFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    String text = fragment.getQuestionHtml();
                    // A null question text throws UninitializedPropertyAccessException naming
                    // questionTextShown; each later read repeats this check.
                    if (text == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("questionTextShown");
                        throw null;
                    }
                    String shown;
                    // Text after "///" stays hidden until "show more" is pressed.
                    if (StringsKt.contains(text, "///", false)) {
                        String fullText = fragment.getQuestionHtml();
                        if (fullText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("questionTextShown");
                            throw null;
                        }
                        // end is the marker index plus 2, and the substring stops at end - 2,
                        // which is the marker itself. For "Why?///Because" the index is 4, end is
                        // 6 and the shown text is "Why?".
                        int end = StringsKt.indexOf(fullText, "///", 0, false) + 2;
                        String source = fragment.getQuestionHtml();
                        if (source == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("questionTextShown");
                            throw null;
                        }
                        shown = source.substring(0, end - 2);
                        Intrinsics.checkNotNullExpressionValue(shown, "this as java.lang.String…ing(startIndex, endIndex)");
                        String string = fragment.requireContext().getString(R.string.common_show_more);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        CompanyFontTextView showMoreView = fragment.getBinding().showHideText;
                        // 0 is View.VISIBLE; the show-more label is shown and wired to its click
                        // listener only when a marker is found.
                        showMoreView.setVisibility(0);
                        showMoreView.setText(string);
                        showMoreView.setOnClickListener(new ShowMoreClickListener(fragment));
                    } else {
                        shown = fragment.getQuestionHtml();
                        if (shown == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("questionTextShown");
                            throw null;
                        }
                    }
                    // The chosen text is linkified and loaded as HTML with no base URL, using
                    // UTF-8 encoding.
                    String linkified = ExerciseQuestionFragment.Companion.linkify(shown);
                    fragment.getBinding().questionWebView.loadDataWithBaseURL(null, linkified, "text/html", "UTF-8", null);
                    return;
                }
            default:
                {
                    ((ApiException) this.x).getConsume().invoke();
                    return;
                }
        }
    }
}
