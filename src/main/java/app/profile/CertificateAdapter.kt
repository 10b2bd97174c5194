/*
 * Shows certificates in a recycler list: each row displays the template name and opens the
 * certificate's PDF when clicked. The adapter starts with an empty list and gets its items through
 * the diff-based base adapter.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CertificateItemBinding
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.synoza.models.Certificate

class CertificateAdapter: DiffRecyclerAdapter<Certificate>(emptyList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder {
        val binding = CertificateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = CertificateViewHolder(binding)
        // One listener is attached per holder. It reads the holder's position at click time, so a
        // recycled row opens the item it currently shows.
        holder.itemView.setOnClickListener(CertificateClickListener(this, holder, parent))
        return holder
    }

    inner class CertificateViewHolder(private val binding: CertificateItemBinding): DiffViewHolder<Certificate>(binding.root) {
        override fun bind(item: Certificate, payload: ModelWithFields<Certificate>?) {
            binding.tvCertificateName.text = item.templateName
        }
    }

    /**
     * Two items are the same only when they are fully equal, while their contents are compared by
     * URL alone.
     */
    override fun areItemsTheSame(old: Certificate, new: Certificate): Boolean = old == new
    override fun areContentsTheSame(old: Certificate, new: Certificate): Boolean = old.url == new.url
}
