/*
 * Shows a payment page in a web view inside a cancelable dialog. PaymentWebViewClient sets
 * paymentSucceeded and the two jobs as pages load and redirect. On dismissal both jobs are
 * cancelled, and onClickOk runs only if the payment succeeded.
 */
package dialogs

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.helpers.AppPreferences
import com.synoza.App
import kotlinx.coroutines.Job
import com.diya.pochatok.R

class PaymentDialog(
  context: Context,
  lifecycle: Lifecycle,
  url: String,
  private val onClickOk : () ->Unit,
) : BaseDialog(context, lifecycle, R.layout.dialog_payment, cancelable = true) {

  /**
   * Set by PaymentWebViewClient while a delayed reveal or close is pending, and cleared by that
   * job when it finishes.
   */
  var showWebViewJob: Job? = null
  var closeJob: Job? = null
  var paymentSucceeded = false

  init {
    window?.decorView?.apply {
      systemUiVisibility = systemUiVisibility xor View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    findViewById<View>(R.id.buttonBack).setOnClickListener(BackButtonListener(this))
    findViewById<View>(R.id.buttonClose).setOnClickListener(CloseClickListener(this))
    val scope = lifecycle.coroutineScope
    with(findViewById<WebView>(R.id.webView)) {
      settings.javaScriptEnabled = true
      WebView.setWebContentsDebuggingEnabled(true)
      webViewClient = PaymentWebViewClient(this@PaymentDialog, scope)
      // The request sends the device id, auth token, a fixed company id, the interface language
      // and the time zone offset as headers.
      loadUrl(url, mapOf(
        "device" to App.deviceId,
        "authorization" to App.instance.authToken,
        "company-id" to 1400.toString(),
        "locale" to AppPreferences.language.languageCode,
        "timezoneoffset" to App.timeZoneOffset.value.toString(),
      ))
    }
  }

  override fun getDialogContent(): View {
    return findViewById(R.id.layoutContent)
  }

  override fun onDismissed() {
    showWebViewJob?.cancel()
    closeJob?.cancel()
    if (!paymentSucceeded)
      return
    onClickOk()
  }

  /**
   * Slides the content down by a third of the screen height over 300 ms. animateContentIn runs the
   * reverse, from that offset back to 0.
   */
  override fun onContentCreated(content: View) {
    content ?: return
    content.animate().setDuration(300L)
                .translationY(context.resources.displayMetrics.heightPixels / 3f)
  }

  override fun animateContentIn(content: View?) {
    content ?: return
    content.translationY = context.resources.displayMetrics.heightPixels / 3f
    content.animate().setDuration(300L).translationY(0f)
  }
}
