/*
 * Launches the caller's Intent unchanged and wraps the returned Intent and result code,
 * uninterpreted, in an ActivityResult.
 */
package app.result2

import android.content.Intent
import androidx.activity.ComponentActivity
import app.result.ActivityResult

class StartIntentForResult : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: ComponentActivity, input: Intent): Intent = input

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult =
        ActivityResult(intent, resultCode)
}
