/*
 * A popup fragment that lists the given certificates and has a close button. The adapter is
 * created lazily and attached to the list in onViewCreated. The certificates are passed to it only
 * once the lifecycle reaches started, so the list is empty until then.
 */
package app.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import extensions.viewBinding
import com.diya.pochatok.R
import com.synoza.models.Certificate
import ui.popups.PopupFragment

class MyCertificatesPopup(private val listOfCertificates: List<Certificate> = emptyList()): PopupFragment<Unit>(R.layout.popup_my_certificates, true, false) {
    private val binding by viewBinding(CertificatesPopupBinder)
    private val adapter by lazy(AdapterFactory)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvCertificates.adapter = adapter
        // Closing goes through the popup's animated close and passes a null result.
        binding.buttonClose.setOnClickListener { animateClose(null) }
        lifecycleScope.launchWhenStarted {
            adapter.updateItems(listOfCertificates)
        }
    }
}
