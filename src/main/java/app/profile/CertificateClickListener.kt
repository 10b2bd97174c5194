/*
 * Opens the PDF of the clicked certificate. It finds the certificate from the holder's adapter
 * position at click time and ignores the click when the row has no position, for example while the
 * row is being removed.
 */
package app.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.ui.util.ContextUtils

class CertificateClickListener(private val adapter: CertificateAdapter, private val holder: CertificateAdapter.CertificateViewHolder, private val parent: ViewGroup): View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val certificate = adapter.getItem(position)
        ContextUtils.openPdf(parent.context, certificate.url)
    }
}
