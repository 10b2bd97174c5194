/*
 * nextIndex returns 0 to 16, since 17 is exclusive. getRandom returns the calling thread's
 * ThreadLocalRandom.
 */
package app.util.random

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : RandomSource() {
    override fun nextIndex(): Int {
        return ThreadLocalRandom.current().nextInt(0, 17)
    }

    override fun getRandom(): Random = ThreadLocalRandom.current()

}
