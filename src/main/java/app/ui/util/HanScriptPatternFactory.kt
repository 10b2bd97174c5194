/*
 * Supplies the lazy initializer: a regex matching any single Han-script character.
 */
package app.ui.util

class HanScriptPatternFactory : () -> Regex {
    override fun invoke(): Regex {
        return Regex("\\p{sc=Han}")
    }
}
