/*
 * Logs lifecycle callbacks under the tag "LogLifecycleFragment", with messages of the form
 * "callback.ClassName", such as "onStart.MyScreen". Each logged override first calls super, so
 * every entry is written after the platform callback has run.
 */
package ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import logging.JsonStreamHelper.log as logTagged

abstract class LifecycleLoggingFragment(layoutResId: Int) : Fragment(layoutResId) {

    /**
     * Runs during construction; this::class still resolves to the concrete subclass, so the name
     * logged is the subclass name.
     */
    init {
        log("init")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        log("onAttach")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Logs only; it does not call super.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        log("onStart")
    }

    override fun onResume() {
        super.onResume()
        log("onResume")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        log("onViewStateRestored")
    }

    /**
     * Builds the message as the callback name, a dot and the runtime simple class name.
     */
    private fun log(callback: String) {
        logTagged("$callback.${this::class.simpleName}", "LogLifecycleFragment")
    }

    override fun onPause() {
        super.onPause()
        log("onPause")
    }

    override fun onStop() {
        super.onStop()
        log("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        log("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        log("onDetach")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        log("onSaveInstanceState")
    }

}
