/*
 * Watches the payment web view's navigation. After each finished page, it swaps the loading
 * indicator for the web view after 200 ms. Result and cancel URLs close the dialog instead of
 * loading.
 */
package dialogs

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.JsonStreamHelper.log as logDebug
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import com.diya.pochatok.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentWebViewClient(
  private val dialog: PaymentDialog,
  private val scope: CoroutineScope,
) : WebViewClient() {

  override fun onPageFinished(view: WebView, url: String) {
    dialog.showWebViewJob = scope.launch {
      delay(200)
      dialog.findViewById<View>(R.id.indicatorLoading).fadeOut()
      dialog.findViewById<WebView>(R.id.webView).fadeIn()
      dialog.showWebViewJob = null
    }
  }

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest,
  ): Boolean {
    val url = request.url.toString()
    logDebug("shouldOverrideUrlLoading: $url")
    // A result URL ending in "success" marks the payment as succeeded. Any result URL closes the
    // dialog after one second, and the cancel URL closes it at once. Returning true keeps the web
    // view from loading these URLs, while all other URLs load normally.
    when {
      url.startsWith("https://payments.example/result/") -> {
        if (url.endsWith("success"))
          dialog.paymentSucceeded = true
        dialog.closeJob = scope.launch {
          delay(1000)
          dialog.dismissWithAction(null)
          dialog.closeJob = null
        }
        return true
      }
      url == "https://payments.example/cancel" -> {
        dialog.dismissWithAction(null)
        return true
      }
    }
    return false
  }
}
