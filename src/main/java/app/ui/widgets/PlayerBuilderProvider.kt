package app.ui.widgets

import android.content.Context
import s3.b1

class PlayerBuilderProvider(
    private val context: Context
) : () -> b1 {
    /**
     * Each invocation builds and returns a new instance; results are not reused.
     */
    override fun invoke(): b1 {
        return b1.a_2(context).a()
    }
}
