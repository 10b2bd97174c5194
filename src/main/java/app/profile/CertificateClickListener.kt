package app.profile

import android.view.View
import android.view.ViewGroup
import app.ui.util.ContextUtils

class CertificateClickListener(private val adapter: CertificateAdapter, private val holder: CertificateAdapter.CertificateViewHolder, private val parent: ViewGroup): View.OnClickListener {
    override fun onClick(view: View) {
        // The position is read at click time, not at bind time.
        val certificate = adapter.getItem(holder.bindingAdapterPosition)
        ContextUtils.openPdf(parent.context, certificate.url)
    }
}
