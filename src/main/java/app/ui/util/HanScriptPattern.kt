/*
 * Lazily builds one shared Han-script regex. NONE mode is unsynchronized, so concurrent first
 * access may build it twice.
 */
package app.ui.util

object HanScriptPattern {
    val hanPattern: Regex by lazy(LazyThreadSafetyMode.NONE, HanScriptPatternFactory())
}
