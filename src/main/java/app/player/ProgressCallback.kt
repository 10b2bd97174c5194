/*
 * Callback interface that receives a progress value as a Float.
 */
package app.player

internal interface ProgressCallback {
    fun onProgress(progress: Float)
}
