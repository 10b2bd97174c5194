/*
 * A callback that opens the store listing as a VIEW intent limited to the com.android.vending
 * package. If the app is missing or startActivity throws anything, nothing happens.
 */
package ui.base

import android.content.Intent
import android.net.Uri

internal class PlayMarketOpener(private val fragment: BaseScreen<*>) : () -> Unit {

    override fun invoke() {
        try {
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                    setPackage("com.android.vending")
                }
            )
        } catch (e: Throwable) {
            // Failures to open the store are ignored
        }
    }
}
