package iterators

/**
 * Iterator for accessing ordered values by index.
 */
class IndexedIterator(private val source: IndexedSource<Any>) : Iterator<Any> {
    private var position = 0

    override fun hasNext(): Boolean {
        return position < source.size()
    }

    override fun next(): Any {
        // Reads the current index, then advances, so the first element returned is index 0.
        val index = position++
        return source.getValue(index)
    }
}
