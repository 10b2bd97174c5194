/*
 * Chooses the view model factory. An owner with a default factory supplies that factory, and the
 * fragment's default factory is used when that value is null or the owner offers none. The owner
 * is resolved lazily, only when a factory is requested.
 */
package com.synoza.ui.edit_profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val vmOwner = owner.value

        return when (vmOwner) {
            is HasDefaultViewModelProviderFactory -> vmOwner.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory

            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
