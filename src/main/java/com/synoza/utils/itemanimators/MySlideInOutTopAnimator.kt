package com.synoza.utils.itemanimators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * A DefaultItemAnimator whose added items slide down into place from the top of the list, fading
 * in, and whose removed items slide up out of it, fading out; moves and changes are
 * DefaultItemAnimator's. The distance is the item's bottom within recyclerView's content, so an item
 * crosses the top edge of the list. Additions start once the removals of the same pass are done.
 * A [horizontal] one slides the same way across the left edge, by the item's right edge.
 */
open class MySlideInOutTopAnimator(
    private val recyclerView: RecyclerView,
    private val horizontal: Boolean = false
) : DefaultItemAnimator() {

    private val pendingRemovals = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingAdditions = mutableListOf<RecyclerView.ViewHolder>()
    private val running = mutableSetOf<RecyclerView.ViewHolder>()

    private fun distance(view: View): Float =
        if (horizontal) maxOf(view.right - recyclerView.paddingLeft, view.width).toFloat()
        else maxOf(view.bottom - recyclerView.paddingTop, view.height).toFloat()

    private fun View.shift(by: Float) {
        if (horizontal) translationX = by else translationY = by
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemovals += holder
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        holder.itemView.shift(-distance(holder.itemView))
        holder.itemView.alpha = 0f
        pendingAdditions += holder
        return true
    }

    override fun runPendingAnimations() {
        val removals = pendingRemovals.toList()
        val additions = pendingAdditions.toList()
        pendingRemovals.clear()
        pendingAdditions.clear()
        for (holder in removals) {
            slide(holder, -distance(holder.itemView), 0f, removeDuration, 0L, removal = true)
        }
        val addDelay = if (removals.isEmpty()) 0L else removeDuration
        for (holder in additions) {
            slide(holder, 0f, 1f, addDuration, addDelay, removal = false)
        }
        super.runPendingAnimations()
    }

    private fun slide(
        holder: RecyclerView.ViewHolder,
        to: Float,
        toAlpha: Float,
        duration: Long,
        delay: Long,
        removal: Boolean
    ) {
        val view = holder.itemView
        running += holder
        if (removal) dispatchRemoveStarting(holder) else dispatchAddStarting(holder)
        view.animate().let { if (horizontal) it.translationX(to) else it.translationY(to) }.alpha(toAlpha).setDuration(duration).setStartDelay(delay)
            .setListener(object : AnimatorListenerAdapter() {
                // Also runs when the animation is cancelled, so a cut-short item ends in place.
                override fun onAnimationEnd(animation: Animator) {
                    // The view's animator is shared with DefaultItemAnimator's own animations.
                    view.animate().setListener(null).setStartDelay(0L)
                    view.shift(0f)
                    view.alpha = 1f
                    running -= holder
                    if (removal) dispatchRemoveFinished(holder) else dispatchAddFinished(holder)
                    if (!isRunning) dispatchAnimationsFinished()
                }
            })
            .start()
    }

    /** A pending item is finished at once, in place; a running one is cancelled, which finishes it. */
    private fun finishPending(holder: RecyclerView.ViewHolder) {
        if (pendingRemovals.remove(holder)) {
            holder.itemView.alpha = 1f
            dispatchRemoveFinished(holder)
        }
        if (pendingAdditions.remove(holder)) {
            holder.itemView.shift(0f)
            holder.itemView.alpha = 1f
            dispatchAddFinished(holder)
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        finishPending(item)
        if (item in running) item.itemView.animate().cancel()
        super.endAnimation(item)
    }

    override fun endAnimations() {
        (pendingRemovals + pendingAdditions).forEach { finishPending(it) }
        running.toList().forEach { it.itemView.animate().cancel() }
        super.endAnimations()
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() || running.isNotEmpty() || super.isRunning()
}
