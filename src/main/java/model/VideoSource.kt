package model

/** A video on a hosting service, named by its code there (a Vimeo id, a YouTube id). */
data class VideoSource(val code: String)
