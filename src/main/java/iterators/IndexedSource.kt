package iterators

/** Values read by their index, 0 until size(). */
interface IndexedSource<out T> {
    fun size(): Int
    fun getValue(index: Int): T
    fun getInt(index: Int): Int
}
