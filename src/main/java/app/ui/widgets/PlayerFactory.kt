/*
 * Creates a new default data source factory on each call, with a user agent built from the app's
 * package name.
 */
package app.ui.widgets

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class PlayerFactory(private val context: Context) : () -> DefaultDataSourceFactory {
    override fun invoke(): DefaultDataSourceFactory {
        return DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
    }
}
