/*
 * Base adapter that binds each position by casting its holder to ItemViewHolder and passing it
 * getItem(position).
 */
package app.util2

import androidx.recyclerview.widget.RecyclerView

abstract class ItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getItem(position: Int): T

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val mappingHolder = holder as ItemViewHolder<T>
        mappingHolder.bind(getItem(position))
    }
}
