/*
 * One filter choice: a display name, the value stored in the filter, and a text size in pixels.
 */
package app.dictionary

data class FilterItem(val name: String, val value: String, val textSize: Float)
