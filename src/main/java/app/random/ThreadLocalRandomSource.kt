/*
 * Supplies values from the Random that its RandomStorage returns on each call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    private val random = RandomStorage()

    override fun getRandom(): Random = random.get()
}
