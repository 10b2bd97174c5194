/*
 * Glide target for a news notification's image, loaded at the given width and height. It hands the
 * bitmap, or null on failure, to the messaging service's notification builder.
 */
package app.notifications

import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.synoza.models.News
import com.synoza.service.MyFirebaseMessagingService
import com.bumptech.glide.request.target.CustomTarget

/**
 * Shows the news notification on both outcomes; the image is attached only when the bitmap
 * loaded.
 */
class NewsImageTarget(
    private val service: MyFirebaseMessagingService,
    private val news: News,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        MyFirebaseMessagingService.showNewsImageNotification(service, news, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        MyFirebaseMessagingService.showNewsImageNotification(service, news, null)
    }

    /**
     * Nothing to release here, because this target holds no view and keeps no reference to the
     * bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
