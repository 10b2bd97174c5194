/*
 * Reports success exactly when the result code is RESULT_OK, ignoring the returned Intent; it
 * never answers synchronously, so subclasses supply only createIntent.
 */
package app.result2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity

abstract class TakePicture : ActivityResultContract<Uri, Boolean>() {
    final override fun getSynchronousResult(
        context: ComponentActivity,
        input: Uri
    ): Output<Boolean>? = null

    final override fun parseResult(intent: Intent?, resultCode: Int): Boolean =
        resultCode == Activity.RESULT_OK
}
