/*
 * Binds a popup view that is already inflated to its generated binding, for use with the
 * viewBinding delegate.
 */
package app.profile

import android.view.View
import app.binding.PopupMyCertificatesBinding

object CertificatesPopupBinder: Function1<View, PopupMyCertificatesBinding> {
    override fun invoke(view: View): PopupMyCertificatesBinding = PopupMyCertificatesBinding.bind(view)

}
