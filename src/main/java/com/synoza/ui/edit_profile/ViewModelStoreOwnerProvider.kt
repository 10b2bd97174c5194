/*
 * Exposes the wrapped fragment as a ViewModelStoreOwner by fetching it from the FragmentProvider
 * on every call.
 */
package com.synoza.ui.edit_profile

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val fragmentProvider: FragmentProvider,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return fragmentProvider.invoke()
    }
}
