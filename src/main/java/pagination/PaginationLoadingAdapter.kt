/*
 * Shows a single RecyclerView row for the pagination state: no row when idle, and a progress or
 * error row otherwise. setState turns each state change into an insert, remove or change
 * notification for position 0. It waits out any layout pass first, because the adapter cannot be
 * modified during one. The attached RecyclerView is tracked so that setState can check its layout
 * status and bind can scroll to a failed page's row.
 */
package pagination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.JsonStreamHelper as Log
import app.ui.util.awaitLayout
import app.util2.ItemAdapter
import app.util2.ItemViewHolder
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class PaginationLoadingAdapter<T>(

    val dataSource: PaginationDataSource<T>,

    ) : ItemAdapter<PaginationState>() {

    /**
     * Set in onAttachedToRecyclerView and cleared on detach, so it is null whenever the adapter is
     * not attached.
     */
    private var recyclerView: RecyclerView? = null

    var state: PaginationState = PaginationState.IdleState
        private set

    /**
     * Examples: Idle→Loading inserts the row, Loading→Error changes it, Error→Idle removes it.
     * Idle→Idle and an unchanged state send nothing. Because ErrorState is a data class, two
     * errors holding equal exceptions count as unchanged.
     */
    suspend fun setState(value: PaginationState) {
        val rv = recyclerView
        if (rv != null && rv.isComputingLayout) {
            // если recyclerView в данный момент находится в состоянии выполнения
            // layout'a, то мы не можем модифицировать его изнутри, поэтому откладываем
            // обновление состояния до окончания layout'a
            Log.log("recyclerView.isComputingLayout", "MY_LOG")
            recyclerView?.awaitLayout()
            // The recursive call checks isComputingLayout again, so it repeats until no layout is
            // running.
            setState(value)
        } else {
            val oldState = state
            if (oldState == PaginationState.IdleState) {
                // row = null -> row != null
                if (value != PaginationState.IdleState) {
                    notifyItemRangeInserted(0, 1)
                }
            } else {
                // row != null -> row = null
                if (value == PaginationState.IdleState) {
                    notifyItemRangeRemoved(0, 1)
                }
                // row != null -> row != null
                else if (oldState != value) {
                    notifyItemRangeChanged(0, 1)
                }
            }
            // The new state is stored only after the notification for the old one.
            state = value
        }
    }

    /**
     * There is at most one row, so every position maps to the current state.
     */
    override fun getItem(position: Int) = state

    override fun getItemCount() = if (state != PaginationState.IdleState) 1 else 0


    /**
     * viewType is ignored because there is only one kind of row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pagination_loading, parent, false)
        return StateViewHolder(view)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }


    inner class StateViewHolder(
        itemView: View
    ) : ItemViewHolder<PaginationState>(itemView) {

        /**
         * IdleState needs no branch because getItemCount is 0 while idle, so no row gets bound.
         */
        override fun bind(item: PaginationState) {
            val view = itemView
            when (item) {
                is PaginationState.LoadingState -> {
                    view.findViewById<View>(R.id.progressIndicator).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.layoutError).visibility = View.GONE
                }
                is PaginationState.ErrorState -> {
                    view.findViewById<View>(R.id.progressIndicator).visibility = View.GONE
                    view.findViewById<View>(R.id.layoutError).visibility = View.VISIBLE
                    // A fixed string resource is shown rather than the exception's message.
                    view.findViewById<CompanyFontTextView>(R.id.textError).setText(R.string.error_exception)
                    view.findViewById<View>(R.id.buttonTryAgain).setOnClickListener(
                        PageClickListener(
                            item,
                            this@PaginationLoadingAdapter
                        )
                    )
                    // The error is compared by equality with the start and end error states in
                    // pagingData. If it matches both, the first branch wins. If it matches
                    // neither, the list does not scroll.
                    when (item) {
                        dataSource.pagingData.value.loadingStateStart -> {
                            recyclerView?.scrollToPosition(0)
                        }
                        dataSource.pagingData.value.loadingStateEnd -> {
                            // Scrolls to the position equal to the item count, for example
                            // position 20 with 20 items.
                            recyclerView?.scrollToPosition(dataSource.pagingData.value.items.size)
                        }
                    }
                }
                else -> Unit
            }
        }

    }

}
