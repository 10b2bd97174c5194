/*
 * Shares files through the system chooser and builds a shareable screenshot of a reward dialog.
 * shareLargeReward() renders the activity window and the dialog window into one bitmap and saves
 * it as a PNG in the app cache. It then passes that file to shareFile(), which exposes it to the
 * receiving app through a FileProvider content URI.
 */
package app.helpers

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink

object ShareHelper {
    fun shareFile(activity: Activity, file: File) {
        val contentUri = FileProvider.getUriForFile(activity, "com.example.app.fileprovider", file)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Temp permission for receiving app to read this file
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(contentUri, activity.contentResolver.getType(contentUri))
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }
        activity.startActivity(Intent.createChooser(shareIntent, null))
    }


    suspend fun shareLargeReward(dialog: Dialog, activity: FragmentActivity) {
        // Returns without sharing when the dialog has no window.
        val decorView = dialog.window?.decorView ?: return
        val parentDecorView = activity.window.decorView
        val parentBitmap = parentDecorView.drawToBitmap()
        val bitmap = decorView.drawToBitmap()
        // The combined image takes the activity window's size and config, and the dialog is drawn
        // over it at the top-left corner.
        val mutableBitmap = Bitmap.createBitmap(parentBitmap.width, parentBitmap.height, parentBitmap.config)
        val canvas = Canvas(mutableBitmap)
        canvas.drawBitmap(parentBitmap, 0f, 0f, null)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val file = try {
            withContext(Dispatchers.IO) {
                val cacheDir = File(activity.cacheDir, "screenshots")
                if (cacheDir.exists().not()) {
                    cacheDir.mkdir()
                }
                // The file name is fixed, so each share overwrites the previous screenshot.
                File(cacheDir, "large_reward.png").apply {
                    val fileSink = sink().buffer()
                    fileSink.use { mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, it.outputStream()) }
                }
            }
        } catch (e: Exception) {
            // Any failure while writing the file ends the share silently.
            return
        }

        try {
            shareFile(activity, file)
        } catch (e: Exception) {
        }
    }
}
