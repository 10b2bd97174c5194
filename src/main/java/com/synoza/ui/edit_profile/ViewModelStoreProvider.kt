/*
 * Returns the view model store of the lazily resolved owner. The first call initializes the Lazy,
 * and later calls reuse that same owner.
 */
package com.synoza.ui.edit_profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
