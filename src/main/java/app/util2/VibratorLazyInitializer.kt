/*
 * Function object that returns the system vibrator. On Android 12 (API 31) and later it takes the
 * default vibrator from VibratorManager. Earlier versions read the deprecated vibrator service
 * directly.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

class VibratorLazyInitializer(
    private val context: Context
) : () -> Vibrator {

    override fun invoke(): Vibrator =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            }
                else -> {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        }

}
