/*
 * Shows a searchable list of leaders with header buttons for going back, returning to the main
 * screen and opening profile editing. The view model loads the leaders, and drawData passes each
 * new Data to the shared adapter. Typing in the search field bypasses that path: it filters the
 * latest loaded leaders by their toString text and assigns the result straight to the adapter.
 * Whether rows react to taps comes from a fragment argument. LeaderClickHandler sends taps back
 * into this screen.
 */
package com.synoza.ui.leaders

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.helpers.AppPreferences
import app.leaders.LeadersAdapter
import app.ui.animation.TouchAnimationListener
import app.ui.util.TextViewUtils.setFontResource
import com.diya.pochatok.R
import com.synoza.databinding.ScreenLeadersBinding
import com.synoza.ui.leaders.LeadersScreenViewModel.Data
import com.synoza.utils.itemanimators.MySlideInOutTopAnimator
import ui.base.BaseScreen
import extensions.fontResource
import extensions.viewBinding

class LeadersScreen :
    BaseScreen<LeadersScreenViewModel.Data>(R.layout.screen_leaders) {

    override val screenName = "LeadersScreen"

    /**
     * Scoped to this fragment through viewModels(), so the same instance survives view recreation
     * while the fragment lives.
     */
    override val viewModel: LeadersScreenViewModel by viewModels()

    /**
     * Built by LeadersScreenBindingFunction, which throws if any required view is absent from the
     * layout.
     */
    private val binding by viewBinding<ScreenLeadersBinding>(LeadersScreenBindingFunction)

    fun isAutoRefresh(): Boolean {
        return true
    }

    fun hasSwipeHeader(): Boolean {
        return true
    }

    override suspend fun drawData(
        oldData: Data?,
        data: Data
    ) {
        super.drawData(oldData, data)

        // Runs after super.drawData so the base drawing finishes before the list is replaced.
        adapter.submitItems(data.leaders, viewLifecycleOwner.lifecycleScope, null)
    }

    /**
     * Lazy, so drawData and onViewCreated share one adapter; its click handler keeps a reference
     * to this screen.
     */
    private val adapter by lazy {
        LeadersAdapter(
            LeaderClickHandler(this)
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding;

        ViewCompat.setOnApplyWindowInsetsListener(binding.collapsingToolbarLayout, null)

        // A null arguments bundle gives false through the elvis, and an absent key also gives
        // false, so rows stay inert unless the flag is passed as true.
        adapter.clickable = arguments?.getBoolean("ARG_SUBJECT_OPEN_USER_INFO_ENABLED") ?: false

        binding.recyclerLeaders.adapter = adapter
        binding.recyclerLeaders.itemAnimator = MySlideInOutTopAnimator(binding.recyclerLeaders)
        // All four animation phases use the same 300 ms.
        binding.recyclerLeaders.itemAnimator?.apply {
            addDuration = 300
            removeDuration = 300
            changeDuration = 300
            moveDuration = 300
        }

        binding.editTextSearchInList.setFontResource(AppPreferences.companyFont.fontResource)

        binding.buttonBack.setOnClickListener {
            navigateBack()
        }

        binding.buttonDashboard.setOnClickListener {
            // Passing false keeps mainScreen itself on the back stack, so the user lands on it
            // rather than behind it.
            navController.popBackStack(R.id.mainScreen, false)
        }

        binding.editTextSearchInList.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the latest loaded value: before any data arrives the list becomes empty.
                // An empty query keeps every leader, since every string contains "". Typing "ann"
                // keeps a leader whose toString contains "Ann".
                adapter.items = viewModel.dataFlow
                    .value?.leaders
                    ?.filter { it.toString().contains(s.toString(), ignoreCase = true) }
                    ?: emptyList()
                // Items are replaced directly rather than submitted, so the whole list is rebound
                // without per-item diffing.
                adapter.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        binding.editTextSearchInList.setOnTouchListener(TouchAnimationListener(1, binding))
        binding.textColumnPoints.visibility = View.GONE
        binding.buttonRank.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_group))
        binding.buttonSettings.setOnClickListener {
            navController.navigate(R.id.action_leadersScreen_to_editProfileScreen, null)
        }

        // Called last, so the adapter and listeners are in place before data starts being
        // collected.
        collectDataViewModel(viewModel)
    }
}
