package app.notifications

import a3.d_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.synoza.models.News
import com.synoza.service.MyFirebaseMessagingService
import z2.c_2

/**
 * Shows the news notification on both outcomes; the image is attached only through the Bitmap
 * cast.
 */
class NewsImageTarget(
    private val service: MyFirebaseMessagingService,
    private val news: News,
    width: Int,
    height: Int
) : c_2<Any>(width, height) {

    override fun b(resource: Any, transition: d_2<in Any>?) {
        // A resource that is not a Bitmap throws ClassCastException here.
        MyFirebaseMessagingService.showNewsNotification(service, news, resource as Bitmap?)
    }

    override fun g(errorDrawable: Drawable?) {
        // The notification still goes out, just without an image.
        MyFirebaseMessagingService.showNewsNotification(service, news, null)
    }

    override fun m(placeholder: Drawable?) {}
}
