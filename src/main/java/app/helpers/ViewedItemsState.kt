/*
 * Holds a viewed count and id list and converts it to and from one stored string, count;ids with
 * comma-separated ids. toString writes this form and Parser.parse reads it back.
 */
package app.helpers

data class ViewedItemsState(
    val viewedCount: Int,
    val viewedIds: List<Int>
) {
    object Parser {
        fun parse(stored: String?): ViewedItemsState {
            return try {
                // Null input, a missing part or a bad number throws and yields count 0 with no
                // ids; "2;5,9" gives 2 and [5, 9].
                val count = stored!!
                    .split(";")
                    .get(0)
                    .toInt();
                val viewedIds = parseIds(
                    stored
                        .split(";")
                        .get(1)
                );
                ViewedItemsState(count, viewedIds)
            } catch (e: Exception) {
                ViewedItemsState(0, emptyList())
            }
        }

        fun parseIds(ids: String): ArrayList<Int> {
            return ids
                .split(",")
                .filter { it.isNotEmpty() }
                .map { it.toInt() }
                .let { ArrayList<Int>(it) }
        }
    }

    override fun toString(): String {
        val ids = this.viewedIds
            .joinToString(",");
        return "${viewedCount};${ids}";
    }
}
