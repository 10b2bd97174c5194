/*
 * Shows the user's events one calendar month at a time, with a filter panel and buttons to step
 * between months. On each new data set drawData rebuilds monthDates from the event dates, picks a
 * month (the one shown before, else the current month, else the nearest one) and calls
 * renderEvents. renderEvents narrows that month's events by the tag names, leader names and
 * registered-only flag held in the ViewModel, then hands them to the adapter and sets the title
 * and the month buttons. The companion helpers redraw the joined-count label and the filter
 * button, then render the same month again. monthDates, selectedIndex and selectedDate are shared
 * by all these paths, and sdfMonth must be set in onViewCreated before any render.
 */
package com.synoza.ui.main.tabs.events

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import extensions.viewBinding
import app.helpers.AppPreferences
import app.ui.util.fadeOut
import app.util.startOfDay
import com.diya.pochatok.R
import com.synoza.databinding.FragmentEventsTabBinding
import com.synoza.models.Event
import com.synoza.models.Leader
import com.synoza.models.SubjectType
import com.synoza.models.Tag
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ui.base.DataFragment
import ui.events.EventsAdapter
import ui.events.EventsFilterFragment
import ui.events.FilterButtonClickListener
import ui.events.HidePanelOnTouchListener
import ui.events.initEventsFilterCollector
import ui.events.ObserveFilterFourCoroutine
import ui.events.ObserveFilterThreeCoroutine
import ui.events.OnTouchListenerAdapter
import ui.events.ResetLeaderFilterCoroutine
import ui.events.ResetTagFilterCoroutine

class EventsTabFragment :
    DataFragment<EventsFragmentViewModel.Data>(R.layout.fragment_events_tab) {
    private val binding by viewBinding(FragmentEventsTabBinding::bind)

    override val viewModel: EventsFragmentViewModel by viewModels()

    /**
     * Built on first use and kept for the fragment's lifetime, so it outlives each view; its click
     * handler is bound to this fragment.
     */
    private val adapter by lazy { EventsAdapter(OnClickEventAdapter(this)) }

    private var eventsFragment: EventsFilterFragment? = null

    private var selectedDate: Calendar? = null

    /**
     * Start-of-month calendars in strictly ascending order with no repeats, rebuilt by every
     * drawData call.
     */
    private val monthDates = mutableListOf<Calendar>()

    /**
     * Index into monthDates of the month on screen; -1 means none, and the month buttons step from
     * this value.
     */
    private var selectedIndex = -1

    private lateinit var sdfMonth: SimpleDateFormat

    private fun renderEvents(
        index: Int,
        events: List<Event>?,
        isGeneral: Boolean
    ) {
        // Reads the view binding once for the rest of the render.
        val binding = binding
        if (events == null) {
            return
        }

        // Both maximums run over all events, not just the current month; for registeredUserEvents
        // of 2 and 5, maxRegisteredEvents ends at 5.
        var maxRegisteredEvents = ZERO
        var userEventsLimit = ZERO

        for (event in events) {
            if (maxRegisteredEvents < event.registeredUserEvents) {
                maxRegisteredEvents = event.registeredUserEvents
            }
            if (userEventsLimit < event.userEventsLimit) {
                userEventsLimit = event.userEventsLimit
            }
        }

        viewModel.mutableTabIndex.value = maxRegisteredEvents

        viewModel.mutableSelectedPosition.value = userEventsLimit

        // Order matters: with one month, index 0 takes the first branch and next stays disabled
        // because size is under 2. Only a middle index reaches the last branch.
        when (index) {
            ZERO -> {
                with(binding.buttonMonthPrev) {
                    isEnabled = false
                    alpha = 0.5f
                }
                with(binding.buttonMonthNext) {
                    isEnabled = monthDates.size >= 2
                    alpha = if (isEnabled) 1f else 0.5f
                }
            }
            monthDates.lastIndex -> {
                with(binding.buttonMonthPrev) {
                    isEnabled = true
                    alpha = 1f
                }
                with(binding.buttonMonthNext) {
                    isEnabled = false
                    alpha = 0.5f
                }
            }
            else -> {
                with(binding.buttonMonthPrev) {
                    isEnabled = true
                    alpha = 1f
                }
                with(binding.buttonMonthNext) {
                    isEnabled = true
                    alpha = 1f
                }
            }
        }


        if (monthDates.isNotEmpty()) {
            // index must be a valid position here; the month buttons are enabled only while a
            // neighbour exists.
            val startOfMonthTime = monthDates[index]

            // Last day of the month, at 23:59:59
            val lastDayOfMonth = Calendar.getInstance()
            lastDayOfMonth.timeInMillis = startOfMonthTime.timeInMillis
            // getActualMaximum gives the real month length, for example 29 for February in a leap
            // year, so no day is cut off.
            lastDayOfMonth.set(Calendar.DAY_OF_MONTH, startOfMonthTime.getActualMaximum(Calendar.DAY_OF_MONTH))
            val endOfMonthTime = Calendar.getInstance()
            endOfMonthTime.timeInMillis = lastDayOfMonth.timeInMillis
            endOfMonthTime.set(Calendar.HOUR_OF_DAY, 23)
            endOfMonthTime.set(Calendar.MINUTE, 59)
            endOfMonthTime.set(Calendar.SECOND, 59)
            endOfMonthTime.set(Calendar.MILLISECOND, 999)

            val startOfMonth = startOfMonthTime.timeInMillis
            val endOfMonth = endOfMonthTime.timeInMillis

            // Update the title
            binding.textMonth.text = sdfMonth.format(startOfMonthTime.timeInMillis)

            // Filter events for the selected month
            val monthEvents = events.filter {
                // The range is inclusive at both ends, so events at midnight on the 1st and at
                // 23:59:59.999 on the last day both count.
                it.date in startOfMonth..endOfMonth
            }

            val tags: MutableSet<Tag> = mutableSetOf()
            val leaders: MutableSet<Leader> = mutableSetOf()

            monthEvents.forEach { event ->
                tags.addAll(event.tags?.toSet() ?: setOf())
                event.leader?.let { leaders.add(it) }
            }

            // Tags and leaders are gathered before any filter is applied, so they list every tag
            // and leader of the month whatever filters are active.
            viewModel.mutableSelectedTags.value = tags
            viewModel.mutableSelectedLeaders.value = leaders

            val tagsValue = viewModel.events.value
            val filteredMonthEvents = if (tagsValue.isNotEmpty()) {
                // viewModel.events holds tag names. Only the first tag in data whose name matches
                // is resolved, and events are kept when their own tag list contains that tag.
                val firstTag = data?.tags?.firstOrNull { tag -> tag.name in tagsValue }
                // An event without tags does not match
                monthEvents.filter { event -> event.tags?.let { firstTag in it } == true }
            } else {
                monthEvents
            }

            // viewModel.tags holds leader names matched against each event's leader; events with
            // no leader give a null name and drop out when this set is non-empty.
            val leadersValue = viewModel.tags.value
            val filteredLeaderEvents = if (leadersValue.isNotEmpty()) {
                filteredMonthEvents.filter { it.leader?.name in leadersValue }
            } else {
                filteredMonthEvents
            }

            val interestedValue = viewModel.registeredOnly.value
            val filteredEvents = if (interestedValue) {
                // Runs only when the flag is true, so it keeps just the events marked interested.
                filteredLeaderEvents.filter { it.interested == interestedValue }
            } else {
                filteredLeaderEvents
            }

            // Submit filtered events to adapter
            adapter.submitItems(filteredEvents, viewLifecycleOwner.lifecycleScope, null)

            // Index and date are stored only after a successful render, so the month buttons and
            // the next drawData step from the month actually shown.
            selectedIndex = index
            selectedDate = monthDates[index]
            binding.noEvents.fadeOut()
        } else {
            binding.textMonth.text = sdfMonth.format(Date())
            adapter.submitItems(listOf(), viewLifecycleOwner.lifecycleScope, null)
            binding.noEvents.apply {
                // Clearing the selection makes the next drawData fall back to the current-month
                // search.
                selectedIndex = -1
                selectedDate = null
                val id = when {
                    isGeneral -> R.string.events_general_no_content
                    else -> R.string.events_language_no_content
                }
                setText(id)
                showGif()
            }
        }
    }

    val showActionBar get() = true

    override fun onDestroyView() {
        // The adapter lives longer than the view, so it is detached here to drop its link to the
        // destroyed RecyclerView.
        binding.recyclerEvents.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The enter transition waits until the first layout, where it is started below.
        postponeEnterTransition()

        // Month abbreviations use the app's chosen language rather than the device locale.
        sdfMonth = SimpleDateFormat("MMM", AppPreferences.language.locale)

        binding.recyclerEvents.adapter = adapter
        binding.recyclerEvents.itemAnimator?.run {
            addDuration = 300L
            removeDuration = 300L
            changeDuration = 300L
            moveDuration = 300L
        }

        // A new filter fragment is created and added when none is present yet; it takes this
        // tab's ViewModel.
        if (childFragmentManager.findFragmentById(binding.fragmentContainerFilter.id) == null) {
            childFragmentManager.commit {
                eventsFragment = EventsFilterFragment()
                add(binding.fragmentContainerFilter.id, eventsFragment!!, null)
            }
        }

        binding.buttonFilter.setOnClickListener(FilterButtonClickListener(binding))

        val onTouchListener = HidePanelOnTouchListener(binding)

        binding.recyclerEvents.setOnTouchListener(OnTouchListenerAdapter(onTouchListener))

        // These collectors run only while the view is at least started and are cancelled with the
        // view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { initEventsFilterCollector(this@EventsTabFragment) }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ObserveFilterThreeCoroutine(this@EventsTabFragment)() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ObserveFilterFourCoroutine(this@EventsTabFragment)() }

        ObserveFilterOneCoroutine(this)()
        ObserveFilterTwoCoroutine(this)()

        binding.buttonMonthPrev.setOnClickListener {
            val model = viewModel
            // Leaving a month clears the tag and leader filters, because their choices came from
            // the old month's events.
            model.viewModelScope.launch(Dispatchers.IO, block = ResetTagFilterCoroutine(model, emptySet()))
            model.viewModelScope.launch(Dispatchers.IO, block = ResetLeaderFilterCoroutine(model, emptySet()))

            renderEvents(selectedIndex - 1, data?.events, true)
        }
        binding.buttonMonthNext.setOnClickListener {
            val model = viewModel
            model.viewModelScope.launch(Dispatchers.IO, block = ResetTagFilterCoroutine(model, emptySet()))
            model.viewModelScope.launch(Dispatchers.IO, block = ResetLeaderFilterCoroutine(model, emptySet()))

            renderEvents(selectedIndex + 1, data?.events, true)
        }

        collectDataViewModel(viewModel)

        // Start the postponed transition once the view has been laid out
        val callback = { startPostponedEnterTransition() }

        when {
            // If the view is already laid out with no layout pending, the transition starts at
            // once; otherwise a one-shot listener removes itself and starts it after the next
            // layout.
            view.isLaidOut && !view.isLayoutRequested -> {
                callback()
            }

            else -> {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        callback()
                    }
                })
            }
        }
    }

    override suspend fun drawData(
        oldData: EventsFragmentViewModel.Data?,
        newData: EventsFragmentViewModel.Data
    ) {
        super.drawData(oldData, newData)

        val userInfo = AppPreferences.userInfoPref.value

        val subject = userInfo?.subject

        // With no subject stored for the user, nothing is redrawn and the previous screen stays as
        // it was.
        if (subject == null) {
            return
        }

        // Picks the empty-state message used when no month exists.
        val isGeneral = subject.subjectType == SubjectType.GENERAL

        monthDates.clear()
        for (event in newData.events) {
            val eventTime = Calendar.getInstance()
            eventTime.timeInMillis = event.date
            val firstDayOfMonth = Calendar.getInstance()
            firstDayOfMonth.timeInMillis = eventTime.timeInMillis
            firstDayOfMonth.set(Calendar.DAY_OF_MONTH, eventTime.getActualMinimum(Calendar.DAY_OF_MONTH))
            val startOfMonth = firstDayOfMonth.startOfDay()

            // A month is added only if it is later than the last one added, which keeps the list
            // ascending. An event whose month is not later than the last entry adds no month.
            if (monthDates.isNotEmpty() && startOfMonth.timeInMillis <= monthDates.last().timeInMillis) {
                continue
            }

            monthDates.add(startOfMonth)
        }

        // Maps the old selection to the matching calendar in the new list, so indexOf below finds
        // it. It becomes null when that month no longer has events.
        selectedDate = when (selectedDate) {
            null -> null
            else -> monthDates.firstOrNull { it.timeInMillis == selectedDate?.timeInMillis }
        }

        when {
            selectedDate == null -> {
                val now = Calendar.getInstance()
                val firstDayOfMonth = Calendar.getInstance()
                firstDayOfMonth.timeInMillis = now.timeInMillis
                firstDayOfMonth.set(Calendar.DAY_OF_MONTH, now.getActualMinimum(Calendar.DAY_OF_MONTH))
                val startOfMonth = firstDayOfMonth.startOfDay()
                // Example with months Jan, Mar, May: in April there is no exact match and the
                // first later month is May (index 2); in July there is no later month, so the last
                // earlier one, May, is chosen; an empty list gives 0.
                var index = monthDates.indexOfFirst { it.timeInMillis == startOfMonth.timeInMillis }
                if (index == -1) {
                    index = monthDates.indexOfFirst { it.timeInMillis > startOfMonth.timeInMillis }
                }
                if (index == -1) {
                    index = monthDates.indexOfLast { it.timeInMillis < startOfMonth.timeInMillis }
                }
                if (index == -1) {
                    index = 0
                }
                renderEvents(index, newData.events, isGeneral)
            }

            else -> {
                val index = monthDates.indexOf(selectedDate!!)
                renderEvents(index, newData.events, isGeneral)
            }
        }
    }

    companion object {
        /**
         * With done 3 and total 10 the text is the label, a colon, a line break and "3 / 10", and
         * everything after the slash is bold. With total 0 or less the text is cut just before the
         * slash, leaving only the done count.
         */
        fun updateJoinedCount(fragment: EventsTabFragment, done: Int, total: Int) {
            var string = SpannableString(
                "${fragment.requireContext().getText(R.string.event_joined)}: \n $done / $total"
            )
            when {
                total > ZERO -> {
                    string.setSpan(
                        StyleSpan(Typeface.BOLD),
                        string.indexOf('/') + 1,
                        string.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                else -> {
                    string =
                        SpannableString(
                            string.subSequence(
                                ZERO,
                                string.indexOf('/')
                            ).toString()
                        )
                }
            }
            fragment.binding.textJoinedCount.text = string
        }

        fun updateFilterButton(fragment: EventsTabFragment) {
            val setOfEvents = fragment.viewModel.events.value
            val tags =  fragment.viewModel.tags.value

            val registeredOnly = fragment.viewModel.registeredOnly.value
            // Comes out true when either name set is non-empty or registered-only is on, and then
            // the filter button shows its "used" icon.
            val isUsed = !(setOfEvents.isEmpty() && setOfEvents.size <= 1)
                    || !(tags.isEmpty() && tags.size <= 1)
                    || registeredOnly
            fragment.binding.buttonFilter.background = when {
                isUsed -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_filter_used)
                else -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_filter)
            }

            // Uses the general empty-state message when no subject is stored.
            val isGeneral = AppPreferences.userInfoPref.value?.subject?.subjectType
                ?.let { it == SubjectType.GENERAL } ?: true
            // Renders the current month again so that changed filters take effect at once.
            fragment.renderEvents(fragment.selectedIndex, fragment.data?.events, isGeneral)

        }
        
        private const val ZERO = 0

        private const val TAG = "EventsTab"
    }

    /**
     * Reports the TAG value as this screen's name.
     */
    override val screenName = TAG

    val retainOnBack get() = true
}
