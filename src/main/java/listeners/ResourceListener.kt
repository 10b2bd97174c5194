package listeners

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide RequestListener that only hears whether a load failed or which resource it gave.
 * Both return false, so Glide still sets the resource (or the error drawable) on the target.
 */
interface ResourceListener<T> : RequestListener<T> {
    fun onLoadFailed(e: GlideException?)

    fun onResourceReady(resource: T)

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        onLoadFailed(e)
        return false
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        onResourceReady(resource)
        return false
    }
}
