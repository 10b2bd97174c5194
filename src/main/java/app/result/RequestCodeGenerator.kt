package app.result

import kotlin.random.Random

/**
 * The largest draw is 0x7FFEFFFF; adding 0x10000 gives exactly Int.MAX_VALUE, so the sum never
 * overflows.
 */
object RequestCodeGenerator : () -> Int {

	// Random request code in [0x00010000, Int.MAX_VALUE]
	override fun invoke(): Int = Random.nextInt(0x7FFF0000) + 0x00010000

}
