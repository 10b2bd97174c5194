/*
 * Carries two ints and two objects for one of two tasks chosen by w. One task reports a failed
 * intent-sender launch to an ActivityResultRegistry, and the other delivers an event to every
 * unreleased holder in a listener set. The constructor takes the extra int first and the selector
 * second, so value lands in x and id in w.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultRegistry;

import kotlin.jvm.internal.Intrinsics;
import listeners.ListenerGroup;

import java.util.concurrent.CopyOnWriteArraySet;

/** Posted action; {@code w} selects the task, {@code x} is the request code or event flag. */
public final class m_2 implements Runnable {
    public final int w;
    public final Object y;
    public final int x;
    public final Object z;

    public m_2(int value, int id, Object first, Object second) {
        w = id;
        y = first;
        x = value;
        z = second;
    }

    @Override
    public final void run() {
        int w = this.w;
        int x = this.x;
        Object z = this.z;
        Object y = this.y;
        switch (w) {
            case 0:
                {
                    ActivityResultRegistry registry = (ActivityResultRegistry) y;
                    IntentSender.SendIntentException exception = (IntentSender.SendIntentException) z;
                    Intrinsics.checkNotNullParameter(registry, "this$0");
                    Intrinsics.checkNotNullParameter(exception, "$e");
                    // Result code 0 is Activity.RESULT_CANCELED, and x is the request code. The
                    // intent carries the SendIntentException under the contract's extra, so the
                    // registered callback receives the cause.
                    registry.dispatchResult(x, 0,
                            new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                    return;
                }
            default:
                {
                    CopyOnWriteArraySet set = (CopyOnWriteArraySet) y;
                    ListenerGroup.Event event = (ListenerGroup.Event) z;
                    // CopyOnWriteArraySet iterates over a snapshot, so holders added or removed
                    // while events are delivered do not disturb this loop. Released holders are
                    // skipped.
                    for (ListenerGroup.ListenerHolder holder : (CopyOnWriteArraySet<ListenerGroup.ListenerHolder>) set) {
                        if (!holder.released) {
                            // A value of -1 means there is no flag: the holder is still marked
                            // changed and notified, but nothing is added to its flags.
                            if (x != -1) {
                                holder.flagsBuilder.add(x);
                            }
                            holder.flagsChanged = true;
                            event.invoke(holder.listener);
                        }
                    }
                    return;
                }
        }
    }
}
