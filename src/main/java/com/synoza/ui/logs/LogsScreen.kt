/*
 * Lists the files in FileLogger.logDir with their sizes and lets the user view, send or delete
 * each one. The adapter is built once per screen object from a directory listing, attached in
 * onViewCreated and detached in onDestroyView. Deleting removes the file, then submits a copy of
 * the list without that item. Errors and the close button share the layoutLog panel:
 * showErrorPopup fills its title and text and animates it in. Back closes that panel before
 * leaving the screen.
 */
package com.synoza.ui.logs

import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.databinding.ScreenLogsBinding
import extensions.launchOnLifecycle as launch
import extensions.viewBinding
import app.helpers.FileLogger
import app.logs.ClearTextFunction
import app.logs.LogAction
import app.logs.LogItem
import app.logs.LogsAdapter
import app.logs.loadLogs
import app.logs.sendLogs
import java.io.File
import app.ui.util.fadeOut

class LogsScreen : BaseScreen<Unit>(R.layout.screen_logs) {
    private val TAG = "LogsScreen"

    override val screenName: String
        get() = TAG

    val binding: ScreenLogsBinding by viewBinding(binder = ScreenLogsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener { navigateBack() }
        binding.buttonCloseLog.setOnClickListener { binding.layoutLog.fadeOut(onEnd = ClearTextFunction(this)) }

        binding.recyclerLogs.adapter = logsAdapter
        // The empty label is only ever made visible here, never hidden, so it depends on the
        // layout starting with it hidden.
        if (logsAdapter.itemCount == 0) {
            binding.textNoLogs.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // The lazy adapter lives as long as the screen object and is reused when the view is
        // recreated, so detaching it stops it holding on to the destroyed RecyclerView.
        binding.recyclerLogs.adapter = null
        super.onDestroyView()
    }

    /**
     * Built on first access, which is in onViewCreated, so the catch can reach binding through
     * showErrorPopup. A failed listing shows the error and leaves an empty list.
     */
    private val logsAdapter: LogsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LogsAdapter(
            list = try {
                FileLogger.logDir.list().map {
                    // Each entry pairs a file name with its size in bytes, e.g. a 2048-byte file
                    // gives LogItem(name, 2048).
                    LogItem(it, File(FileLogger.logDir, it).length())
                }
            } catch (e: Exception) {
                showErrorPopup(getString(R.string.common_error), e.message ?: "")
                emptyList()
            }, onItemAction = ::onClickItem
        )
    }

    private fun onClickItem(item: LogItem, action: LogAction) {
        when (action) {
            // VIEW and SEND run as lifecycle-bound coroutines, while DELETE runs at once on the
            // caller's thread.
            LogAction.VIEW -> launch { loadLogs(item) }
            LogAction.SEND -> launch { sendLogs(item) }
            LogAction.DELETE -> delete(item)
        }
    }

    fun delete(item: LogItem) {
        try {
            File(FileLogger.logDir, item.filename).delete()
            // remove drops the first item equal to this one. Once the list is applied, the
            // callback shows the empty label. For example, deleting the last of one item leaves a
            // count of 0.
            logsAdapter.submitItems(logsAdapter.items.toMutableList().apply {
                remove(
                    item
                )
            }, viewLifecycleOwner.lifecycleScope) {
                if (logsAdapter.itemCount == 0) {
                    binding.textNoLogs.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            showErrorPopup(getString(R.string.common_error), e.message ?: "")
        }
    }

    override fun navigateBack() {
        // An open log popup is closed first
        if (binding.layoutLog.visibility != View.GONE) {
            binding.layoutLog.fadeOut(onEnd = ClearTextFunction(this))
        } else super.navigateBack()
    }

    fun showErrorPopup(title: String, message: String) =
        binding.also {
            it.textLogTitle.text = title
            it.textLog.text = message
        }.layoutLog.let { logBox ->
            logBox.visibility = View.VISIBLE
            // Starts transparent at half height, then grows to full size over 300 ms. The 1.5
            // overshoot briefly stretches it past full height.
            logBox.alpha = 0f
            logBox.scaleY = 0.5f
            logBox.animate().setDuration(300).setInterpolator(OvershootInterpolator(1.5f))
                .alpha(1f).scaleY(1f)
        }
}
