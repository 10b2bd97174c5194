/*
 * Sequence over a SparseArray's values in index order that throws if the array's size changes
 * during iteration.
 */
package util.sparse

import android.util.SparseArray
import java.util.ConcurrentModificationException

class SparseArrayIterable<T>(
    private val items: SparseArray<T>
) : Sequence<T> {

    override fun iterator(): Iterator<T> = SparseArrayIterator()

    inner class SparseArrayIterator : Iterator<T> {
        private var position = 0
        // The size is read once when the iterator is created, and both hasNext and the check in
        // next compare against it.
        private val size = items.size()

        override fun hasNext(): Boolean {
            return size > position
        }

        override fun next(): T {
            if (items.size() != size) {
                throw ConcurrentModificationException()
            }
            return items.valueAt(position++)
        }
    }
}
