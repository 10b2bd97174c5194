/*
 * Walks an array by index and throws NoSuchElementException past the end.
 */
package app.util

import java.util.NoSuchElementException

@PublishedApi
internal class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var position = 0

    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun next(): T {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so a failed call leaves position at the array size.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
