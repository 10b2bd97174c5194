/*
 * On click, invokes the exception's retry action, doing nothing if it is null.
 */
package com.synoza.views

import android.view.View
import com.synoza.api.ApiException

class RetryClickListener(private val exception: ApiException) : View.OnClickListener {
    override fun onClick(v: View?) {
        exception.retry?.invoke()
    }
}
