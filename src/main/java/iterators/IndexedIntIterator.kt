package iterators

/**
 * Iterator for accessing ordered integer values by index.
 */
class IndexedIntIterator(private val source: IndexedSource<Any>) : IntIterator() {
    private var position = 0

    override fun hasNext(): Boolean {
        // size() is read again on every check rather than captured once.
        return position < source.size()
    }

    override fun nextInt(): Int {
        // The post-increment reads index 0 on the first call, then advances.
        val index = position++
        return source.getInt(index)
    }
}
