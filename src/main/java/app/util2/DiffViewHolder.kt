/*
 * Base holder that the adapter casts to, receiving each item and an optional changed-fields diff.
 */
package app.util2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DiffViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        item: T,
        diff: ModelWithFields<T>?
    )
}
