package ranges

/**
 * Ints from first to last by step. endInclusive is taken as the last element, so it must be first
 * plus whole steps (always so with step 1, as IntRange uses).
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    val first: Int = start
    val last: Int = endInclusive

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
