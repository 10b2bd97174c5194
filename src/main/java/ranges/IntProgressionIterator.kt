package ranges

import java.util.NoSuchElementException
import kotlin.collections.IntIterator

/**
 * An [Iterator] over a sequence of values of type [Int].
 *
 * @param first The first element in the progression.
 * @param last The last element in the progression.
 * @property step The step of the progression.
 */
internal class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    private val finalElement: Int = last
    /**
     * Empty when step points away from last; next then equals finalElement with hasNext false.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Ends by equality with last, so last must be first plus whole steps; e.g. (1, 7, 3) gives
        // 1, 4, 7, never stepping past Int bounds.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
