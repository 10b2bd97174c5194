/*
 * Pairs a value with a list of fields; being a data class, it compares both.
 */
package app.util2

data class ModelWithFields<T>(
    val value: T,
    val fields: List<Any>
)
