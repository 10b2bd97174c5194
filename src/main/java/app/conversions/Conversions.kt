package app.conversions

/** An id as a crash report's key value: "null" when there is none. */
fun Int?.toKeyValue(): String = this?.toString() ?: "null"

/** An id as an analytics value: null clears it. */
fun Int?.toPropertyValue(): String? = this?.toString()
