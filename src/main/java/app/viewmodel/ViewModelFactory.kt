/*
 * Builds a ViewModel by calling every initializer whose class equals the requested class exactly,
 * passing the creation extras. Subclasses do not match. Only the extras-taking create works, and
 * the one-argument form always throws. A class with no matching initializer raises
 * IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T: ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The last initializer registered for the class wins
        var viewModel: ViewModel? = null
        // Every matching initializer is invoked in order, so with duplicates each one constructs a
        // model and only the last is returned.
        initializers.forEach {
            if (it.viewModelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = (it.initializer as (CreationExtras) -> ViewModel)(extras)
            }
        }

        @Suppress("UNCHECKED_CAST")
        return viewModel?.let { it as T }
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
    }
}
