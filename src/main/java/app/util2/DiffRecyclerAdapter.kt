/*
 * Keeps a RecyclerView adapter's list in step with new lists by running DiffUtil on
 * Dispatchers.Default and dispatching only the resulting changes. Subclasses define item identity
 * and equality through areItemsTheSame and areContentsTheSame. They can also return changed fields
 * from computePayload, which reach DiffViewHolder.bind as a ModelWithFields. submitItems runs the
 * diff in a launched job that the next call cancels, while updateItems suspends the caller; both
 * replace items before dispatching.
 */
package app.util2

import logging.JsonStreamHelper
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class DiffRecyclerAdapter<T>(
    var items: List<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun getItemCount(): Int = items.size

    open fun getItem(position: Int): T = items[position]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DiffViewHolder<T>).bind(getItem(position), null)
    }

    /**
     * Only payloads[0] is cast and passed on, so if RecyclerView delivers several payloads for one
     * position the rest are dropped; an empty list means a full rebind and gives a null diff.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val holder2 = holder as DiffViewHolder<T>
        JsonStreamHelper.log("${javaClass.simpleName} onBindViewHolder payloads.size = ${payloads.size}")
        holder2.bind(getItem(position), if (payloads.size > 0) payloads[0] as ModelWithFields<T> else null)
    }

    /**
     * Holds the two list snapshots it was built with, so a diff running off the main thread is
     * unaffected by later writes to items.
     */
    protected inner class DiffCallback(
        private val oldItems: List<T>,
        private val newItems: List<T>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        }

        /**
         * DiffUtil asks for this only when items match but their contents differ; a null or empty
         * field list returns null, so the holder rebinds fully.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            val changedFields = computePayload(oldItem, newItem)
            if (changedFields == null || changedFields.isEmpty()) return null

            return ModelWithFields(oldItem, changedFields)
        }
    }

    /**
     * Set only by submitItems; updateItems neither reads nor cancels it.
     */
    protected var updateJob: Job? = null

    open fun computePayload(oldItem: T, newItem: T): List<Any>? {
        return null
    }

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    protected open fun applyDiffResult(diffResult: DiffUtil.DiffResult){
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    open fun submitItems(
        newItems: List<T>,
        coroutineScope: CoroutineScope,
        onComplete: (suspend () -> Unit)? = null) {

        // Empty lists skip the diff: 0 old and 5 new items insert positions 0 to 4, while 3 old
        // and 0 new remove positions 0 to 2.
        if (items.isEmpty() || newItems.isEmpty()) {
            updateJob?.cancel()
            val oldItems = items
            items = newItems
            if (oldItems.isEmpty()) notifyItemRangeInserted(0, newItems.size)
            else notifyItemRangeRemoved(0, oldItems.size)
            if (onComplete != null) {
                coroutineScope.launch { onComplete() }
            }
            return
        }



        // A cancelled job never reaches the assignment below, because withContext throws on resume
        // once its job is cancelled, so an older list cannot overwrite a newer one.
        updateJob?.cancel()

        updateJob = coroutineScope.launch {
            val diffCallback = DiffCallback(items, newItems)
            val diffResult = withContext(Dispatchers.Default) {
                DiffUtil.calculateDiff(diffCallback)
            }

            // Assigned before dispatch so getItemCount already reports the new size when the
            // notifications arrive.
            items = newItems
            applyDiffResult(diffResult)
            onComplete?.invoke()
        }
    }

     suspend fun updateItems(
         newItems: List<T>
    ) {

        if (items.isEmpty() && newItems.isNotEmpty()) {
            items = newItems
            notifyItemRangeInserted(0, newItems.size)
            return
        }

         if (items.isNotEmpty() && newItems.isEmpty()) {
             val size = items.size
             items = newItems
             notifyItemRangeRemoved(0, size)
             return
         }

         if (items.isEmpty() && newItems.isEmpty()) {
             return
         }

        val start = System.currentTimeMillis()

        val diffCallback = DiffCallback(items, newItems)
        val diffResult = withContext(Dispatchers.Default) {
            DiffUtil.calculateDiff(diffCallback)
        }
        JsonStreamHelper.log("${javaClass.simpleName} updateItems calculateDiff elapsed ${System.currentTimeMillis() - start} ms")

        // The caller resumes on its own dispatcher after the diff, so this swap and the
        // notifications happen wherever updateItems was called from.
        items = newItems
        applyDiffResult(diffResult)

    }

}
