package ranges

/**
 * A range of values of type `Int`.
 */
 class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    /**
     * Checks if the specified [value] belongs to this range.
     */
    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, e.g. 5..1 equals EMPTY.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is IntRange) return false

        val otherRange = other as IntRange
        return isEmpty() && otherRange.isEmpty() ||
            (first == otherRange.first && last == otherRange.last)
    }

    override fun hashCode(): Int {
        // Empty ranges share -1 to agree with equals; e.g. 2..3 hashes to 65.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
