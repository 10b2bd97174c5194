/*
 * Makes the payment dialog's back button step back through the web view's history, and dismiss the
 * dialog once no earlier page remains.
 */
package dialogs

import android.view.View
import android.webkit.WebView
import com.diya.pochatok.R

class BackButtonListener(
    private val dialog: PaymentDialog,
) : View.OnClickListener {

  override fun onClick(v: View) {
    if (dialog.findViewById<WebView>(R.id.webView).canGoBack()) {
      dialog.findViewById<WebView>(R.id.webView).goBack()
    } else {
      dialog.dismissWithAction(null)
    }
  }
}
