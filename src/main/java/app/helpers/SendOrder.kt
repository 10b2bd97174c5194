/*
 * Sends the order to the API webhook with the stored company id, or -1 if none is stored.
 */
package app.helpers

import com.synoza.App
import com.synoza.models.UserOrder

suspend fun sendOrder(order: UserOrder) {
    App.getCurrentApp().api
        .sendWebhook(AppPreferences.getPreferences().getInt("company_id", -1), order)
}
