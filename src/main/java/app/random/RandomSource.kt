/*
 * Implements nextInt by drawing from whatever Random the subclass returns.
 */
package app.random

import java.util.Random

abstract class RandomSource : RandomHolder() {

    final override fun nextInt(): Int = getRandom().nextInt()

    abstract fun getRandom(): Random
}
