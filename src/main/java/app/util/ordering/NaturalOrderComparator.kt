/*
 * Compares by natural order via a.compareTo(b); reversed() returns ReverseOrderComparator, whose
 * reversed() returns this.
 */
package app.util.ordering

object NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
