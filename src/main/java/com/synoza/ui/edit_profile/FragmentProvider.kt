/*
 * Wraps a Fragment so it can be handed out later through a no-argument call.
 */
package com.synoza.ui.edit_profile

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
