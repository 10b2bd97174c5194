package app.util2

import android.content.Context
import android.os.Vibrator

class VibratorHolder(context: Context) {
    /**
     * Fetches the Vibrator on first access, without locking between threads.
     */
    val vibratorLazy: Lazy<Vibrator> = lazy(LazyThreadSafetyMode.NONE, VibratorLazyInitializer(context))
}
