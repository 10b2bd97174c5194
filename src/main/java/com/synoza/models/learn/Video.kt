/*
 * Serializable video record that lazily derives a word deck model from itself and keeps a
 * transient loaded flag.
 */
package com.synoza.models.learn

import com.synoza.models.UploadApiFile
import app.learn.video2.VideoItemFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import model.WordDeckModel

@Serializable
data class Video(
    val id: Int,
    val url: String,
    val name: String,
    val type: Int,
    var learned: Boolean? = null,
    val words: List<Word>? = null,
    val sourceType: Int,
    val readyToWatch: Boolean,
    val thumbUrl: String?,
    val file:UploadApiFile?
) {
    // Not part of the serialized form; built on first access.
    @Transient
    private val lazyDetails = lazy(VideoItemFactory(this))
    /**
     * The default lazy mode is synchronized, so the factory runs only once and later calls return
     * the cached model.
     */
    fun getDetails(): WordDeckModel = lazyDetails.value
    @Transient
    var isLoaded = false
}
