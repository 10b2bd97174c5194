/*
 * Shows log files as rows with view, send and delete buttons. Each button gets its listener once,
 * when the holder is created. At click time the listener looks up the row's item by adapter
 * position and passes it with a LogAction to the callback. The list is handed to
 * DiffRecyclerAdapter, and this class supplies the row layout, the diff checks and the name and
 * size text.
 */
package app.logs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.ui.logs.LogItemClickAdapter
import extensions.format

class LogsAdapter(
    list: List<LogItem>,
    onItemAction: LogItemClickAdapter
) : DiffRecyclerAdapter<LogItem>(list) {

    /**
     * For this assignment to compile, LogItemClickAdapter must be a subtype of this function type,
     * so listeners can call it with an item and an action.
     */
    val onItemAction: (LogItem, LogAction) -> Unit = onItemAction

    /**
     * Listeners hold the holder rather than an item, so a recycled row always acts on whatever
     * item sits at its position when clicked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_log, parent, false)
        val holder = LogViewHolder(itemView)
        holder.itemView.findViewById<View>(R.id.buttonView)
            .setOnClickListener(
                LogViewClickListener(
                    this,
                    holder
                )
            )
        holder.itemView.findViewById<View>(R.id.buttonSend)
            .setOnClickListener(
                LogSendClickListener(
                    this,
                    holder
                )
            )
        holder.itemView.findViewById<View>(R.id.buttonDelete).setOnClickListener(LogDeleteClickListener(this, holder))
        return holder
    }

    override fun areItemsTheSame(old: LogItem, new: LogItem): Boolean {
        return old == new
    }
    /**
     * Only the filename is compared here, while areItemsTheSame needs both name and size to match.
     */
    override fun areContentsTheSame(old: LogItem, new: LogItem): Boolean {
        return old.filename == new.filename
    }

    inner class LogViewHolder(
        view: View
    ) : DiffViewHolder<LogItem>(view) {

        override fun bind(
            item: LogItem,
            model: ModelWithFields<LogItem>?
        ) {
            // Bytes are divided by 1024 as a float, so 2560 bytes gives 2.5 before the format
            // extension is applied with argument 2.
            val size = (item.size / 1024f).format(2)
            itemView.findViewById<CompanyFontTextView>(R.id.textName).text = item.filename
            itemView.findViewById<CompanyFontTextView>(R.id.textSize).text = "$size kb"
        }
    }
}
