/*
 * One progressive stream from the config, holding its quality label and direct URL.
 */
package app.video.vimeo

data class VimeoStream(
    val quality: String,
    val url: String
)
