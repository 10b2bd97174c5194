/*
 * Builds a new ExoPlayer on each call; the caller owns it and must release it.
 */
package app.ui.widgets

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerBuilderProvider(
    private val context: Context
) : () -> SimpleExoPlayer {
    override fun invoke(): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(context).build()
    }
}
