/*
 * Runs one of several unrelated UI, lifecycle, media and playback tasks, chosen by the integer w
 * given at construction, against the single target x, which each case casts to the type it
 * expects. A tag paired with the wrong target fails with ClassCastException when run. The cases
 * share no state beyond what their targets hold. The activity case is the only one with branching
 * control flow: it relaunches an activity through reflective handles held statically in Recreator
 * and falls back to Activity.recreate() whenever that path cannot be taken or throws.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.f2_2;
import androidx.fragment.app.FragmentTransition;
import androidx.lifecycle.h0_2;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.synoza.ui.learn.tabs.exercises.ExerciseQuestionFragment;
import com.synoza.ui.learn.tabs.exercises.types.Exercise6Fragment;

import compat.ActivityHelper;
import compat.Recreator;
import compat.TokenAssignRunnable;
import compat.UnregisterCallbacksRunnable;
import drag.DragHelper;
import callbacks.Exercise6AnimateTracksCoroutine;
import kotlin.jvm.internal.Intrinsics;
import exercise.letter.LetterTrace;
import player.ControlsView;
import tasks.DeferredTask;
import common.FragmentBindingUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** Posted action; {@code w} selects which of the bundled tasks runs on {@code x}. */
public final class k_2 implements Runnable {
    /**
     * Task selector read once per run; any value without a case of its own, such as 11 or 12, runs
     * the default branch, which expects an Exercise6Fragment.
     */
    public final int w;
    /**
     * Target of the selected task; only the case chosen by w decides its runtime type, so the pair
     * must be built to match.
     */
    public final Object x;

    public k_2(int id, Object target) {
        w = id;
        x = target;
    }

    @Override
    public final void run() {
        int w = this.w;
        int i = 0;
        Object x = this.x;
        switch (w) {
            // Runs the executor's pending runnable at most once. The field is cleared only after
            // run returns, so a runnable that throws stays stored, and a run with nothing pending
            // does nothing.
            case 0:
                {
                    ComponentActivity.c_2 executor = (ComponentActivity.c_2) x;
                    Intrinsics.checkNotNullParameter(executor, "this$0");
                    Runnable pending = executor.x;
                    if (pending != null) {
                        pending.run();
                        executor.x = null;
                    }
                    return;
                }
            case 1:
                ((Toolbar) x).invalidateMenu();
                return;
            case 2:
                ((f2_2) x).c(false);
                return;
            case 3:
                {
                    // Recreate the activity; on API 26/27 it is relaunched through the main thread
                    // when the reflective hooks are available, otherwise recreate() is the fallback.
                    Activity activity = (Activity) x;
                    int marker = ActivityHelper.INIT_MARKER;
                    // A finishing activity is left alone: it is neither relaunched nor recreated.
                    if (!activity.isFinishing()) {
                        int sdk = Build.VERSION.SDK_INT;
                        // Labelled blocks steer control. Leaving notRelaunched jumps to the
                        // fallback check with i still 0, and leaving relaunchError does the same
                        // after recording the throwable; only running off the end of relaunchError
                        // sets i to 1.
                        notRelaunched: {
                            relaunchError: {
                                Throwable error;
                                // From API 28 recreate() alone is used, and i becomes 1 below so
                                // the fallback does not call it a second time.
                                if (sdk >= 28) {
                                    Class<?> threadClass = Recreator.threadClass;
                                    activity.recreate();
                                } else {
                                    Class<?> threadClass = Recreator.threadClass;
                                    int needsRelaunch = sdk != 26 && sdk != 27 ? 0 : 1;
                                    Method relaunchMethod = Recreator.relaunchMethod;
                                    // Falls back to plain recreate() when API 26/27 lacks the
                                    // relaunch method, or when neither stop method was resolved,
                                    // at any level below 28.
                                    if (needsRelaunch != 0 && relaunchMethod == null
                                            || Recreator.stopMethod == null && Recreator.stopMethodLegacy == null) {
                                        break notRelaunched;
                                    }
                                    Object token;
                                    Object activityThread;
                                    Application application;
                                    Recreator.LifecycleCallbacks callbacks;
                                    try {
                                        // Token and main-thread object are read reflectively from
                                        // the activity. Either being null, or any throwable from
                                        // these reads or from registering the callbacks, leads to
                                        // plain recreate().
                                        token = Recreator.tokenField.get(activity);
                                        if (token == null) {
                                            break notRelaunched;
                                        }
                                        activityThread = Recreator.mainThreadField.get(activity);
                                        if (activityThread == null) {
                                            break notRelaunched;
                                        }
                                        application = activity.getApplication();
                                        // Callbacks are registered on the application before the
                                        // token is handed to them and before the relaunch; the
                                        // finally block posts their unregistration whether or not
                                        // the relaunch succeeds.
                                        callbacks = new Recreator.LifecycleCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                    } catch (Throwable e1) {
                                        error = e1;
                                        break relaunchError;
                                    }
                                    Handler handler = Recreator.mainHandler;
                                    try {
                                        // Token assignment is posted to Recreator.mainHandler, so
                                        // it runs when that handler's looper processes it, not
                                        // within this call.
                                        handler.post(new TokenAssignRunnable(callbacks, token));
                                        int relaunch = sdk != 26 && sdk != 27 ? 0 : 1;
                                        try {
                                            if (relaunch != 0) {
                                                // On API 26/27 the relaunch method is invoked on the
                                                // main-thread object with nine arguments: the token
                                                // first, then nulls, a zero and false values. Other
                                                // levels below 28 call recreate() directly.
                                                Object[] args = new Object[9];
                                                args[0] = token;
                                                args[1] = null;
                                                args[2] = null;
                                                args[3] = 0;
                                                Boolean no = Boolean.FALSE;
                                                args[4] = no;
                                                args[5] = null;
                                                args[6] = null;
                                                args[7] = no;
                                                args[8] = no;
                                                relaunchMethod.invoke(activityThread, args);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new UnregisterCallbacksRunnable(application, callbacks));
                                        }
                                    } catch (Throwable e1) {
                                        error = e1;
                                        break relaunchError;
                                    }
                                }
                                // Reached only when no break fired, so i = 1 records that the
                                // activity was recreated or relaunched and suppresses the fallback
                                // below.
                                try {
                                    i = 1;
                                } catch (Throwable e1) {
                                    error = e1;
                                }
                            }
                        }
                        // Fallback path. For example, on API 27 with a null token i stays 0 and
                        // recreate() runs here; it also runs after the reflective relaunch throws.
                        if (i == 0) {
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 4:
                ((androidx.emoji2.text.l_2.b_2) x).c();
                return;
            case 5:
                {
                    ArrayList list = (ArrayList) x;
                    Intrinsics.checkNotNullParameter(list, "$transitioningViews");
                    // 4 is View.INVISIBLE, so every view in the list is hidden but keeps its
                    // layout space.
                    FragmentTransition.setViewVisibility(list, 4);
                    return;
                }
            case 6:
                {
                    h0_2 owner = (h0_2) x;
                    h0_2 instance = h0_2.E;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Pause is dispatched only when count x is zero, which also sets y. Stop
                    // follows only when count w is zero and y is set, whether y was set just now
                    // or earlier.
                    int resumed = owner.x;
                    androidx.lifecycle.y_2 registry = owner.B;
                    if (resumed == 0) {
                        owner.y = true;
                        registry.f(androidx.lifecycle.n_2.a_2.ON_PAUSE);
                    }
                    if (owner.w == 0 && owner.y) {
                        registry.f(androidx.lifecycle.n_2.a_2.ON_STOP);
                        owner.z = true;
                    }
                    return;
                }
            case 7:
                {
                    DeferredTask task = (DeferredTask) x;
                    int marker = DeferredTask.Companion.INIT_MARKER;
                    task.execute();
                    return;
                }
            case 8:
                {
                    DefaultDrmSessionManager.c_2 reference = (DefaultDrmSessionManager.c_2) x;
                    // Flag y makes the release one-shot. The first run releases session x with w
                    // when a session exists, removes this reference from the outer manager's n
                    // collection and sets y; later runs do nothing.
                    if (!reference.y) {
                        DrmSession session = reference.x;
                        if (session != null) {
                            session.b(reference.w);
                        }
                        reference.this$0.n.remove(reference);
                        reference.y = true;
                    }
                    return;
                }
            case 9:
                ((MediaCodec) x).start();
                return;
            case 10:
                {
                    ControlsView view = (ControlsView) x;
                    // The flag is raised before update() runs, so update() reads it as true.
                    view.refreshPending = true;
                    view.update();
                    return;
                }
            case 13:
                {
                    SideSheetBehavior.c_2 settleRunnable = (SideSheetBehavior.c_2) x;
                    // The b flag is cleared first. While the drag helper moves the sheet a step on
                    // and is still settling, a is called again with the target state a. Otherwise
                    // the state is applied only if h equals 2.
                    settleRunnable.b = false;
                    SideSheetBehavior behavior = settleRunnable.this$0;
                    DragHelper dragHelper = behavior.i;
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        settleRunnable.a(settleRunnable.a);
                    } else if (behavior.h == 2) {
                        behavior.t(settleRunnable.a);
                    }
                    return;
                }
            case 14:
                ((TextInputLayout) x).getEditText().requestLayout();
                return;
            case 15:
                {
                    com.journeyapps.barcodescanner.b_2 manager = (com.journeyapps.barcodescanner.b_2) x;
                    int marker = com.journeyapps.barcodescanner.b_2.n;
                    manager.getClass();
                    // Logs under tag "b", then finishes the activity held in field a.
                    Log.d("b", "Finishing due to inactivity");
                    manager.a.finish();
                    return;
                }
            case 16:
                {
                    // Give the question view a minimum height of 300.
                    ExerciseQuestionFragment fragment = (ExerciseQuestionFragment) x;
                    Object marker = ExerciseQuestionFragment.Companion;
                    // Only the laid-out bounds change: left, top and right stay and bottom becomes
                    // top + 300. For example, a view at top 40 measured at 120 is laid out from 40
                    // to 340. Its measured height is not touched.
                    if (fragment.getBinding().questionWebView.getMeasuredHeight() < 300) {
                        fragment.getBinding().questionWebView
                                .layout(fragment.getBinding().questionWebView.getLeft(),
                                fragment.getBinding().questionWebView.getTop(),
                                fragment.getBinding().questionWebView.getRight(),
                                fragment.getBinding().questionWebView.getTop() + 300);
                    }
                    return;
                }
            default:
                {
                    Exercise6Fragment fragment = (Exercise6Fragment) x;
                    int marker = Exercise6Fragment.INITIAL_COUNT;
                    // checkNotNull throws NullPointerException when the letter view holds no
                    // letter, so no animation is launched without tracks; otherwise the launched
                    // job is stored through setPendingJob.
                    LetterTrace arabicLetter = fragment.getBinding().letterView.getArabicLetter();
                    Intrinsics.checkNotNull(arabicLetter);
                    fragment.setPendingJob(FragmentBindingUtils.launch(fragment,
                            new Exercise6AnimateTracksCoroutine(fragment, arabicLetter.getTracks(), null)));
                    return;
                }
        }
    }
}
