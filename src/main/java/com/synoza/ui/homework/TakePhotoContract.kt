/*
 * Overrides intent creation so the launched camera app gets the target Uri as EXTRA_OUTPUT, plus a
 * write grant on that Uri to save the photo there.
 */
package com.synoza.ui.homework

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import app.result2.TakePicture

class TakePhotoContract : TakePicture() {

    override fun createIntent(context: ComponentActivity, input: Uri): Intent {

        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            .putExtra(MediaStore.EXTRA_OUTPUT, input)

            .apply {
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
    }
}
