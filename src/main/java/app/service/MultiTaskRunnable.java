/*
 * Runs one of thirteen unrelated actions chosen by the integer kind given at construction, casting
 * the two untyped operands, target and argument, to the types that branch expects. Callers build
 * an instance and hand it to a thread or handler as a plain Runnable; run holds no state between
 * calls because all three fields are final. Passing operands that do not match the kind fails with
 * a ClassCastException when run executes.
 */
package app.service;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.SpecialEffectsController;
import androidx.fragment.app.e1_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.synoza.models.learn.Word;
import com.synoza.ui.MainActivity;
import com.synoza.ui.learn.tabs.videos.TabVideosFragment;

import java.util.Objects;
import java.util.Random;

import app.learn.video.FlyingAddButtonRunnable;
import executor.SyncGuard;
import gate.CountdownGate;
import kotlin.jvm.functions.Function0;

public final class MultiTaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    /**
     * Holds the constructor's kind argument, which selects the branch in run rather than acting as
     * bit flags.
     */
    public final int defaultFlags;

    public MultiTaskRunnable(Object target, int kind, Object argument) {
        this.defaultFlags = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.defaultFlags) {
            case 0:
                SyncGuard sync = (SyncGuard) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The finally block releases the guard even when the task throws, and the
                // exception still propagates after the release.
                try {
                    runnable.run();
                    return;
                } finally {
                    sync.release();
                }
            case 1:
                ((i0.f_2.e_2) this.target).d((Typeface) this.argument);
                return;
            case 2:
                DefaultSpecialEffectsController.SpecialEffectsInfo transitionInfo = (DefaultSpecialEffectsController.TransitionInfo) this.target;
                SpecialEffectsController.Operation transitionOperation = (SpecialEffectsController.Operation) this.argument;
                transitionInfo.completeSpecialEffect();
                // Level 2 equals Log.VERBOSE, matching the Log.v call below.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + transitionOperation + " has completed");
                }
                return;
            case 3:
                SpecialEffectsController controller = (SpecialEffectsController) this.target;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.FragmentStateManagerOperation) this.argument;
                // The call is skipped once the operation is no longer in the controller's b
                // collection.
                if (controller.b.contains(operation)) {
                    e1_2.a(operation.a, operation.fragment.mView);
                }
                return;
            case 4:
                Context profileContext = (Context) this.argument;
                // From API 28 the handler is created asynchronous so its messages are not held
                // back by sync barriers; older versions use an ordinary main-looper handler.
                Handler handler = Build.VERSION.SDK_INT >= 28
                        ? ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Runs between 5 and 6 seconds from now.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new androidx.activity.d_2(3, profileContext), delay + 5000);
                return;
            case 5:
                AudioRendererEventListener.EventDispatcher audioDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                DecoderCounters audioCounters = (DecoderCounters) this.argument;
                // Takes the counters' monitor so their latest values are visible.
                synchronized (audioCounters) {
                }
                // Delivered on the calling thread, directly to the dispatcher's listener.
                audioDispatcher.listener.N(audioCounters);
                return;
            case 6:
                DefaultDrmSessionManager.PreacquiredSessionReference sessionReference = (DefaultDrmSessionManager.PreacquiredSessionReference) this.target;
                Format format = (Format) this.argument;
                DefaultDrmSessionManager manager = sessionReference.this$0;
                // Acquisition happens only while the manager has outstanding prepare calls and the
                // reference has not been released; otherwise the session field is left untouched.
                if (manager.prepareCallsCount != 0 && !sessionReference.isReleased) {
                    Looper looper = manager.playbackLooper;
                    // Throws NullPointerException here if no playback looper has been set.
                    Objects.requireNonNull(looper);
                    sessionReference.session = manager.acquireSession(looper, sessionReference.eventDispatcher, format, false);
                    // The reference is registered only after its session is assigned.
                    manager.preacquiredSessionReferences.add(sessionReference);
                }
                return;
            case 7:
                countDownAndRun();
                return;
            case 8:
                l5.q_2 valueProvider = (l5.q_2) this.target;
                l5.q_2.a_2 consumer = (l5.q_2.a_2) this.argument;
                // b() is evaluated on the running thread and its result is handed straight to the
                // consumer.
                consumer.a(valueProvider.b());
                return;
            case 9:
                DecoderCounters videoCounters = (DecoderCounters) this.argument;
                VideoRendererEventListener.EventDispatcher dispatchHandler = (VideoRendererEventListener.EventDispatcher) this.target;
                // Unlike the audio branch, the counters are passed on without taking their monitor
                // first.
                dispatchHandler.listener.B(videoCounters);
                return;
            case 10:
                MainActivity mainActivity = (MainActivity) this.target;
                Fragment fragment = (Fragment) this.argument;
                FragmentManager fragmentManager = mainActivity.navHostFragment.getChildFragmentManager();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                // Command 7 is FragmentTransaction's attach operation, applied to the given
                // fragment on the nav host's child manager; g() is then called on the record.
                transaction.addOp(new FragmentTransaction.Op(7, fragment));
                transaction.g();
                return;
            case 11:
                // Runs synchronously on the current thread rather than being posted.
                new FlyingAddButtonRunnable((TabVideosFragment) this.target, (Word) this.argument).run();
                return;
            default:
                // Reached by any kind other than 0 to 11.
                View view = (View) this.target;
                Function0 function0 = (Function0) this.argument;
                // 8 is View.GONE; alpha is reset to 1 so the view is not left faded once shown
                // again.
                view.setVisibility(8);
                view.setAlpha(1.0f);
                // A detached view or a null callback just leaves the view hidden.
                if (view.isAttachedToWindow() && function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
        }
    }

    // Counts the gate down and runs the task once it reaches zero; going below zero is an error.
    private final void countDownAndRun() {
        CountdownGate countdownGate = (CountdownGate) this.target;
        Runnable runnable = (Runnable) this.argument;
        // Every read and write of the gate's fields below happens under the gate's lock.
        Object obj = countdownGate.lock;
        synchronized (obj) {
            // A closed gate ignores further count-downs without decrementing.
            if (countdownGate.closed) {
                return;
            }
            // Starting from 2, the first call leaves 1 and does nothing, the second reaches 0 and
            // runs the task, and a later call on a still-open gate reaches -1 and fails the gate.
            countdownGate.pendingCount = countdownGate.pendingCount - 1;
            if (countdownGate.pendingCount <= 0) {
                if (countdownGate.pendingCount < 0) {
                    countdownGate.fail(new IllegalStateException());
                } else {
                    // The gate is completed before the task runs, and the task runs while the lock
                    // is held; IllegalStateException is passed to fail as is, other exceptions are
                    // wrapped, and Errors are not caught.
                    countdownGate.complete();
                    try {
                        runnable.run();
                    } catch (IllegalStateException e) {
                        countdownGate.fail(e);
                    } catch (Exception e2) {
                        countdownGate.fail(new IllegalStateException(e2));
                    }
                }
            }
        }
    }
}
