/*
 * Turns an input into a launch Intent and turns the returned Intent and result code into an
 * output; a non-null synchronous result skips launching.
 */
package app.result2

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: ComponentActivity, input: I): Intent
    abstract fun parseResult(intent: Intent?, resultCode: Int): O
    open fun getSynchronousResult(context: ComponentActivity, input: I): Output<O>? = null

    class Output<T>(val value: T)
}
