/*
 * Base for random sources: subclasses supply nextInt, and nextIndex derives an unbiased index from
 * it. The companion picks one shared RandomSource by SDK level, and SerializableRandom forwards
 * both calls to it.
 */
package app.random

import android.os.Build
import app.platform.AndroidVersion
import app.util.random.RandomProvider
import java.io.Serializable

abstract class RandomHolder {

    abstract fun nextInt(): Int

    // Uniform value in [0, 17): draws that would bias the modulo are rejected.
    open fun nextIndex(): Int {
        var bits: Int
        var value: Int
        do {
            bits = nextInt() ushr 1
            value = bits % 17
        } while (bits - value + 16 < 0)
        return value
    }

    class SerializableRandom : RandomHolder(), Serializable {
        override fun nextInt(): Int = INSTANCE.nextInt()
        override fun nextIndex(): Int {
            return INSTANCE.nextIndex()
        }
    }

    companion object {
        val SERIALIZABLE_RANDOM: SerializableRandom = SerializableRandom()
        /**
         * A known SDK level below UPSIDE_DOWN_CAKE uses ThreadLocalRandomSource; a null or newer
         * level uses RandomProvider.
         */
        val INSTANCE: RandomSource = AndroidVersion.SdkInt.sdkInt.let { sdkInt ->
            if (sdkInt != null && sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ThreadLocalRandomSource()
            } else {
                RandomProvider()
            }
        }
    }
}
