/*
 * Wraps the given text in an HTML paragraph tag, for example "a" becomes "<p>a</p>".
 */
package app.exercise

object ParagraphWrapper: Function1<String, String> {
    override fun invoke(text: String): String = "<p>$text</p>"
}
