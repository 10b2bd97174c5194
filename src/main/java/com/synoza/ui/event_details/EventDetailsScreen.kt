/*
 * Shows one event's details: its date, name, optional video, online or offline mode, start time,
 * group size and description, plus join and register or buy buttons, a calendar checkbox, the
 * narrator, and a linked learning deck with its progress. View model data arrives in drawData. On
 * the first load it binds everything; after that it starts a short fade and bounds transition and
 * rebinds only the event or deck parts whose data changed. bindEvent and bindDeck write straight
 * into the view binding built by BindingFactory, which fails at once if any required view is
 * missing. The description is fitted to the height measured on the first layout, and two fields
 * keep that measurement between calls.
 */
package com.synoza.ui.event_details

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.databinding.ScreenEventDetailsBinding
import com.synoza.models.Event
import com.synoza.models.EventDeck
import com.synoza.models.branchesTree.DeckOne
import com.synoza.ui.company_custom_elements.CompanyColorImageButton
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import androidx.core.content.ContextCompat as ContextColors
import common.FragmentBindingUtils
import common.FragmentBindingUtils.imageRequests as glideWith
import extensions.launchWhenStarted
import extensions.viewBinding
import extensions.format
import app.ui.util.TextViewUtils
import app.ui.util.getConstraintLayoutParams
import app.ui.util.FragmentUtils.getColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.eventdetails.actions.PaymentClickListener as BuyEventClickListener
import listeners.CalendarCheckedChangeListener
import app.eventdetails.actions.ShowFullTextClickListener as ExpandDescriptionListener
import app.eventdetails.actions.EventJoinClickListener as JoinEventClickListener
import app.eventdetails.actions.RegisterToggleClickListener as RegisterEventClickListener
import me.tankery.lib.circularseekbar.CircularSeekBar
import app.common.LearnScreenAction
import app.helpers.AppPreferences
import app.progress.ProgressAnimationUtils
import androidx.transition.ChangeBounds as ChangeBoundsTransition
import app.ui.screens.VideoPlayerNewFragment as VideoPlayerFragment2
import bindings.ViewLookup

/**
 * Screen for a single event, driven by EventDetailsScreenViewModel.Data, which carries the event
 * and an optional deck. The fields below hold date formatters and the measured description size,
 * and they must be set up in onViewCreated before any binding happens.
 */
class EventDetailsScreen :
    BaseScreen<EventDetailsScreenViewModel.Data>(R.layout.screen_event_details) {

    override val screenName: String = "CheckEmailScreen"

    override val viewModel: EventDetailsScreenViewModel by viewModels()

    fun viewModel(): EventDetailsScreenViewModel = viewModel

    val hasToolbar: Boolean = true

    /**
     * Built from the root view by BindingFactory. Any layout that lacks one of the required ids
     * throws a NullPointerException on first access instead of failing later at a blank view.
     */
    val binding by viewBinding(BindingFactory)
    /**
     * The three formatters are lateinit and only created in onViewCreated. Calling bindEvent
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var sdfDayName: SimpleDateFormat
    lateinit var sdfDay: SimpleDateFormat
    lateinit var sdfStart: SimpleDateFormat

    /**
     * Zero means the description has not been measured yet. updateDescription fills this with the
     * text view's height on its first call, and descriptionMaxLines with the number of whole lines
     * that fit in it.
     */
    var descriptionFullHeight = 0
    var descriptionMaxLines = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The formatters are rebuilt on every view creation from the stored app language. A
        // language change is picked up the next time the view is created: "E" gives the short
        // weekday name, "dd" the two-digit day of month and "HH:mm" the 24-hour start time.
        sdfDayName = SimpleDateFormat("E", AppPreferences.language.locale)
        sdfDay = SimpleDateFormat("dd", AppPreferences.language.locale)
        sdfStart = SimpleDateFormat("HH:mm", AppPreferences.language.locale)
        // Resets the measurement, so a recreated view measures its own text view again instead of
        // reusing a height from an older layout.
        descriptionFullHeight = 0
        descriptionMaxLines = 0
        // The OR keeps whatever paint flags the button already has and only adds underlining.
        binding.buttonMore.paintFlags =
            binding.buttonMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.buttonBack.setOnClickListener {
            navigateBack()
        }
        // Hooks the view model data up to the screen last, after the formatters, the measurement
        // fields and the back button are ready.
        collectDataViewModel(viewModel)
    }

    override suspend fun drawData(
        oldData: EventDetailsScreenViewModel.Data?,
        newData: EventDetailsScreenViewModel.Data
    ) {
        super.drawData(oldData, newData)
        // On the first load everything is bound directly, without a transition, so the screen does
        // not animate in from an empty state.
        if (loadCount == 0) {
            bindEvent(newData.event)
            bindDeck(newData.deck, newData.event.deck, newData.event)
        } else {
            // The transition must start before any view changes, so that it captures the current
            // state and animates the rebinds below.
            beginContentTransition()
            // data is still the previous data at this point, so comparing it with newData tells
            // which parts changed.
            val isNewEvent = data?.event != newData.event
            val event = newData.event
            if (isNewEvent) bindEvent(event)
            // The deck is also rebound when only the event changed, because bindDeck hides the
            // deck block based on the event's price and purchase state. For example, buying the
            // event makes the deck block appear.
            val isNewDeck =
                data?.deck != newData.deck || data?.event != newData.event
            if (isNewDeck) bindDeck(newData.deck, event.deck, event)
        }
    }

    // The deck block is hidden while the event is paid and not yet purchased.
    fun bindDeck(deck: DeckOne?, eventDeck: EventDeck?, event: Event) {
        // A missing deck or a missing event deck hides the block in the same way as an unpaid
        // event.
        if (deck == null || eventDeck == null || (event.price > 0 && !event.purchased)) {
            binding.textDeckTitle.visibility = View.GONE
            binding.buttonDeck.visibility = View.GONE
            return
        }
        binding.textDeckTitle.visibility = View.VISIBLE
        binding.buttonDeck.visibility = View.VISIBLE
        val percent = deck.percent
        val isExam = deck.exam
        val circleDeck = binding.circleDeck
        // The circular seek bar only displays progress here. Disabling it keeps the user from
        // dragging it.
        circleDeck.isEnabled = false
        binding.buttonDeck.setOnClickListener {
            // Availability is checked before openness. An unavailable deck that is also closed
            // shows the not-available message, and only an available, open deck opens the learning
            // screen for its id.
            when {
                !deck.available -> showMessage(getString(R.string.decks_item_not_available))
                !deck.open -> showMessage(getString(R.string.decks_item_not_open))
                else -> navController.navigate(
                    LearnScreenAction(deck.id, null, null)
                )
            }
        }
        binding.textDeckName.text = deck.name
        // The check icon is always hidden by this binding. The arrow and the lock are mutually
        // exclusive: an open deck shows the arrow, a closed one shows the lock.
        binding.imageDeckCheck.visibility = View.GONE
        binding.imageDeckArrow.visibility = if (deck.open) View.VISIBLE else View.GONE
        binding.imageLock.visibility = if (deck.open) View.GONE else View.VISIBLE
        // data still holds the previous data here. When a previous deck percent exists, it
        // is shown first and then animated to the new value, for example from 40 to 55, the label
        // following it when there is no exam. Otherwise the new percent is shown without animation.
        val oldPercent = data?.deck?.percent
        if (oldPercent != null) {
            ProgressAnimationUtils.bindProgress(circleDeck, binding.textDeckPercent, oldPercent, isExam)
            ProgressAnimationUtils.animateProgress(circleDeck, oldPercent, percent).apply {
                // The label follows the animation only when isExam is null. Otherwise the label
                // stays as bindProgress set it for the old percent, and only the circle moves.
                if (isExam == null) addUpdateListener {
                    binding.textDeckPercent.setText("${FragmentBindingUtils.toProgressInt(it.animatedValue as Float)}%")
                }
            }
        } else ProgressAnimationUtils.bindProgress(circleDeck, binding.textDeckPercent, percent, isExam)
    }

    fun bindEvent(event: Event) {
        // event.date is taken as epoch milliseconds. The same value is compared with
        // System.currentTimeMillis below to decide how close the event is.
        val date = Date(event.date)
        binding.textDayName.text = sdfDayName.format(date.time)
        binding.textDay.text = sdfDay.format(date.time)
        binding.textName.text = event.name

        // Each bind with a video commits a new player fragment that replaces whatever the
        // container holds. The commit is asynchronous, so the player appears after the current
        // frame.
        if (event.video != null) {
            val transaction = childFragmentManager.beginTransaction()
            val videoFragment = VideoPlayerFragment2()
            videoFragment.setVideo(event.video.url, event.video.thumbUrl)
            binding.videoContainer.visibility = View.VISIBLE
            transaction.replace(R.id.videoContainer, videoFragment, null)
            transaction.commit()
        }

        binding.imageOnline.setImageResource(if (event.online) R.drawable.ic_event_online else R.drawable.ic_event_offline)
        binding.textOnline.setText(if (event.online) R.string.event_online else R.string.event_offline)
        binding.textStart.text = sdfStart.format(date.time)
        // The plural form is chosen by event.persons, and the same number is passed in as the
        // format argument. For example, 3 registered out of 10 gives "3/" followed by the plural
        // text for 10.
        val persons = resources.getQuantityString(
            R.plurals.event_persons_count_format,
            event.persons,
            event.persons
        )
        binding.textGroup.text = "${event.registeredPersons}/$persons"
        // Measuring the description needs a finished layout. If the view is already laid out with
        // no pending layout request, it runs now. Otherwise it waits for the first layout change.
        val view = requireView()
        if (view.isLaidOut && !view.isLayoutRequested)
            updateDescription(this, event.description)
        else
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the description is measured once per
                    // bind and not on every later layout pass.
                    v.removeOnLayoutChangeListener(this)
                    updateDescription(this@EventDetailsScreen, event.description)
                }
            })
        // The join button is shown only for events the user is interested in. Its look and click
        // handler depend on the meeting link and on the time left.
        if (!event.interested) {
            binding.buttonJoin.visibility = View.GONE
        } else {
            binding.buttonJoin.visibility = View.VISIBLE
            // Joining is possible once a meeting link exists and less than a day is left.
            if (event.meetingUrl.isNotEmpty() &&
                (event.date - System.currentTimeMillis()) < DateUtils.DAY_IN_MILLIS
            ) {
                // Active state: a colored tint, white text and a click listener that joins the
                // meeting. Without a link, or with a day or more left, the button stays disabled
                // and grey with no new listener.
                binding.buttonJoin.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.events_button_join_active, this))
                binding.buttonJoin.setTextColor(getColor(R.color.md_white_1000, this))
                binding.buttonJoin.setOnClickListener(JoinEventClickListener(event, this))
                binding.buttonJoin.isEnabled = true
            } else {
                binding.buttonJoin.isEnabled = false
                binding.buttonJoin.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.events_button_join_inactive, this))
                binding.buttonJoin.setTextColor(getColor(R.color.grey3, this))
            }
            // With the join button visible, the calendar checkbox row is constrained to sit
            // directly above it.
            binding.checkBoxAddToCalendarLayout.getConstraintLayoutParams().bottomToTop =
                binding.buttonJoin.id
        }
        // Three cases. Paid and purchased shows a fixed purchased label with clicks removed. Paid
        // and not purchased shows a buy label. A free event shows register or nothing, depending
        // on interest and time left.
        if (event.price > 0 && event.purchased) {
            binding.buttonInterested.setOnClickListener(null)
            binding.buttonInterested.isClickable = false
            binding.textImageInterested.visibility = View.VISIBLE
            binding.textInterested.text = getString(R.string.event_purchased)
        } else if (event.price > 0) {
            binding.buttonInterested.setOnClickListener(BuyEventClickListener(event, this))
            binding.textImageInterested.visibility = View.GONE
            // A whole amount in "uah" drops the decimals. For example, 150.0 gives "150", while
            // other currencies or fractional prices go through format(2). The "% 1 == 0F" test
            // checks for a whole number.
            val price =
                if (event.currency == "uah" && event.price % 1 == 0F) event.price.toInt().toString()
                else event.price.format(2)
            val text = getString(
                R.string.event_buy,
                "$price ${event.currency.uppercase(Locale.ROOT)}"
            )
            binding.textInterested.text = text
            binding.checkBoxAddToCalendarLayout.getConstraintLayoutParams().bottomToBottom = binding.buttonJoin.id
        } else {
            if (event.interested) {
                // For a free event the user is interested in, with less than a day left, the
                // register button is hidden and the calendar row is aligned to the join button's
                // bottom instead.
                if ((event.date - System.currentTimeMillis()) < DateUtils.DAY_IN_MILLIS) {
                    binding.buttonInterested.visibility = View.GONE
                    binding.checkBoxAddToCalendarLayout.getConstraintLayoutParams().bottomToBottom = binding.buttonJoin.id
                } else {
                    binding.buttonInterested.setOnClickListener(
                        RegisterEventClickListener(event, this)
                    )
                    // This branch runs only when event.interested is true, so the image ends up
                    // visible. In the branch below it ends up gone.
                    binding.textImageInterested.visibility = if (event.interested) View.VISIBLE else View.GONE
                    binding.textInterested.text = getString(R.string.event_register)
                }
            } else {
                binding.buttonInterested.setOnClickListener(
                    RegisterEventClickListener(event, this)
                )
                binding.textImageInterested.visibility = if (event.interested) View.VISIBLE else View.GONE
                binding.textInterested.text = getString(R.string.event_register)
            }
        }
        // A paid event keeps its buy or purchased label.
        if (event.price <= 0) setInterested(event.interested)
        // A new calendar listener is attached on each bind, so it always refers to the event
        // currently shown.
        binding.checkBoxAddToCalendar.setOnCheckedChangeListener(
            CalendarCheckedChangeListener(event, this)
        )
        // Without a leader the whole narrator block is hidden. With a leader but no photo URL,
        // only the name is set, and the photo view keeps what it had.
        if (event.leader != null) {
            binding.narratorsNameTextView.text = event.leader.name
            // Glide loads the photo asynchronously, center-cropped to the view's size.
            event.leader.photo?.url?.let { url ->
                glideWith(this).load(url)
                    .centerCrop().into(binding.narratorsPhoto)
            }
        } else {
            binding.narratorsItem.visibility = View.GONE
        }
    }

    /**
     * Applies the register or cancel look to the interest button. For example, interested gives
     * the cancel background, grey text and the cancel label, while not interested gives the
     * primary color, white text and the register label.
     */
    fun setInterested(interested: Boolean) {
        val color = if (interested) R.color.events_button_join_cancel else R.color.colorPrimary
        val textColor = if (interested) R.color.grey3 else R.color.md_white_1000
        binding.buttonInterested.setBackgroundColor(ContextColors.getColor(requireContext(), color))
        binding.textInterested.setTextColor(getColor(textColor, this))
        val label = if (interested) R.string.event_cancel else R.string.event_register
        binding.textInterested.text = requireContext().getText(label)
    }

    /**
     * Fades and moves the views inside layoutContent over 200 ms. beginDelayedTransition animates
     * whatever changes are made to that container before the next frame.
     */
    fun beginContentTransition() {
        val container = binding.layoutContent
        val transition = TransitionSet()
        transition.addTransition(Fade())
        transition.addTransition(ChangeBoundsTransition())
        transition.duration = 200
        TransitionManager.beginDelayedTransition(container, transition)
    }

    companion object {

        /**
         * Runs OnClickEventInterestedContinuation for the event through launchWhenStarted on this
         * screen, so it starts only while the screen is at least started.
         */
        fun collectEvent(event: Event, view: EventDetailsScreen) {
            view.launchWhenStarted(OnClickEventInterestedContinuation(event, view))
        }

        // Keeps the description within the height measured on the first layout;
        // longer texts are ellipsized and can be expanded with the "more" button.
        private fun updateDescription(view: EventDetailsScreen, text: String) {
            // Once the more button is gone, later calls only set the text and skip all measuring,
            // even if the new text is longer.
            val binding = view.binding
            if (binding.buttonMore.visibility == View.GONE) {
                binding.textDescription.text = text
                return
            }
            // First call only: the text view's current height, still set by its layout weight,
            // becomes the fixed limit. For example, 310 px at a 20 px line height gives 15 lines,
            // because integer division drops the remainder.
            if (view.descriptionFullHeight == 0) {
                view.descriptionFullHeight = binding.textDescription.height
                view.descriptionMaxLines =
                    view.descriptionFullHeight / binding.textDescription.lineHeight
                // The cast requires the description's parent to be a LinearLayout, or a
                // ClassCastException is thrown. Switching from weight to wrap_content lets the
                // view size itself to its text after the limit is recorded.
                binding.textDescription.layoutParams =
                    (binding.textDescription.layoutParams as LinearLayout.LayoutParams)
                        .apply { weight = 0F; height = ViewGroup.LayoutParams.WRAP_CONTENT }
            }
            // Measures the full text at the view's text size, so the result can be compared with
            // the stored limit before any line cap applies.
            val height =
                TextViewUtils.measureTextHeight(
                    binding.textDescription,
                    text,
                    binding.textDescription.textSize
                )
            binding.textDescription.text = text
            // Text taller than the limit is cut to the stored line count with a trailing ellipsis,
            // and the more button gets a listener that can expand it. Text that fits hides the
            // button, and every later call then takes the early return.
            if (height > view.descriptionFullHeight) {
                binding.textDescription.ellipsize = TextUtils.TruncateAt.END
                binding.textDescription.maxLines = view.descriptionMaxLines
                binding.buttonMore.setOnClickListener(
                    ExpandDescriptionListener(binding)
                )
            } else {
                binding.buttonMore.visibility = View.GONE
            }
        }

    }

    /**
     * Builds the screen binding by finding each required child view by id. Any missing view throws
     * a NullPointerException naming the resource. Several views are only checked for presence and
     * are not passed on. The constructor arguments at the end must keep the binding's own
     * parameter order.
     */
    private object BindingFactory : (View) -> ScreenEventDetailsBinding {
        override fun invoke(view: View): ScreenEventDetailsBinding {
            val id = R.id.barrierDeckName
            if (ViewLookup.findChildViewById<Barrier>(view, id) == null) {
                // getResourceName turns the numeric id into its package, type and entry name, so
                // the error says which view is missing.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
            val id2 = R.id.buttonBack
            val closeButton = ViewLookup
                .findChildViewById<CompanyColorImageButton>(view, id2)
            if (closeButton == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id2)}")
            }
            val id3 = R.id.buttonDeck
            val contentFrame = ViewLookup.findChildViewById<FrameLayout>(view, id3)
            if (contentFrame == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id3)}")
            }
            val id4 = R.id.buttonInterested
            val headerFrame = ViewLookup.findChildViewById<FrameLayout>(view, id4)
            if (headerFrame == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id4)}")
            }
            val id5 = R.id.buttonJoin
            val primaryButton =
                ViewLookup.findChildViewById<CompanyColorMaterialButton>(view, id5)
            if (primaryButton == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id5)}")
            }
            val id6 = R.id.buttonMore
            val secondaryButton =
                ViewLookup.findChildViewById<CompanyColorMaterialButton>(view, id6)
            if (secondaryButton == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id6)}")
            }
            val id7 = R.id.checkBoxAddToCalendar
            val checkBox = ViewLookup.findChildViewById<CheckBox>(view, id7)
            if (checkBox == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id7)}")
            }
            val id8 = R.id.checkBoxAddToCalendarLayout
            val controlsLayout = ViewLookup.findChildViewById<LinearLayout>(view, id8)
            if (controlsLayout == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id8)}")
            }
            val id9 = R.id.circleDeck
            val progressSeekBar = ViewLookup.findChildViewById<CircularSeekBar>(view, id9)
            if (progressSeekBar == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id9)}")
            }
            val id10 = R.id.imageDeckArrow
            val iconFirst = ViewLookup.findChildViewById<ImageView>(view, id10)
            if (iconFirst == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id10)}")
            }
            val id11 = R.id.imageDeckCheck
            val iconSecond = ViewLookup.findChildViewById<ImageView>(view, id11)
            if (iconSecond == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id11)}")
            }
            val id12 = R.id.imageLock
            val iconThird = ViewLookup.findChildViewById<ImageView>(view, id12)
            if (iconThird == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id12)}")
            }
            val id13 = R.id.imageOnline
            val iconFourth = ViewLookup.findChildViewById<ImageView>(view, id13)
            if (iconFourth == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id13)}")
            }
            val id14 = R.id.layoutButtonInterested
            if (ViewLookup.findChildViewById<LinearLayout>(view, id14) == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id14)}")
            }
            val id15 = R.id.layoutContent
            val bodyLayout = ViewLookup.findChildViewById<ConstraintLayout>(view, id15)
            if (bodyLayout == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id15)}")
            }
            val id16 = R.id.layoutScroll
            if (ViewLookup.findChildViewById<NestedScrollView>(view, id16) == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id16)}")
            }
            val id17 = R.id.layoutScrollContent
            val footerLayout = ViewLookup.findChildViewById<LinearLayout>(view, id17)
            if (footerLayout == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id17)}")
            }
            val id18 = R.id.narratorTextView
            if (ViewLookup.findChildViewById<CompanyFontTextView>(view, id18) == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id18)}")
            }
            val id19 = R.id.narratorsItem
            val infoLayout = ViewLookup.findChildViewById<ConstraintLayout>(view, id19)
            if (infoLayout == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id19)}")
            }
            val id20 = R.id.narratorsNameTextView
            val titleText = ViewLookup.findChildViewById<CompanyFontTextView>(view, id20)
            if (titleText == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id20)}")
            }
            val id21 = R.id.narratorsPhoto
            val badgeImage = ViewLookup.findChildViewById<ImageView>(view, id21)
            if (badgeImage == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id21)}")
            }
            val id22 = R.id.progressBackground
            val actionFrame = ViewLookup.findChildViewById<FrameLayout>(view, id22)
            if (actionFrame == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id22)}")
            }
            val id23 = R.id.textDay
            val labelOne = ViewLookup.findChildViewById<CompanyFontTextView>(view, id23)
            if (labelOne == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id23)}")
            }
            val id24 = R.id.textDayName
            val labelTwo = ViewLookup.findChildViewById<CompanyFontTextView>(view, id24)
            if (labelTwo == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id24)}")
            }
            val id25 = R.id.textDeckName
            val labelThree = ViewLookup.findChildViewById<CompanyFontTextView>(view, id25)
            if (labelThree == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id25)}")
            }
            val id26 = R.id.textDeckPercent
            val labelFour = ViewLookup.findChildViewById<CompanyFontTextView>(view, id26)
            if (labelFour == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id26)}")
            }
            val id27 = R.id.textDeckTitle
            val labelFive = ViewLookup.findChildViewById<CompanyFontTextView>(view, id27)
            if (labelFive == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id27)}")
            }
            val id28 = R.id.textDescription
            val labelSix = ViewLookup.findChildViewById<CompanyFontTextView>(view, id28)
            if (labelSix == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id28)}")
            }
            val id29 = R.id.textGroup
            val labelSeven = ViewLookup.findChildViewById<CompanyFontTextView>(view, id29)
            if (labelSeven == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id29)}")
            }
            val id30 = R.id.textGroupTitle
            if (ViewLookup.findChildViewById<CompanyFontTextView>(view, id30) == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id30)}")
            }
            val id31 = R.id.textImageInterested
            val arrowImage = ViewLookup.findChildViewById<ImageView>(view, id31)
            if (arrowImage == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id31)}")
            }
            val id32 = R.id.textInterested
            val valueOne = ViewLookup.findChildViewById<CompanyFontTextView>(view, id32)
            if (valueOne == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id32)}")
            }
            val id33 = R.id.textName
            val valueTwo = ViewLookup.findChildViewById<CompanyFontTextView>(view, id33)
            if (valueTwo == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id33)}")
            }
            val id34 = R.id.textOnline
            val valueThree = ViewLookup.findChildViewById<CompanyFontTextView>(view, id34)
            if (valueThree == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id34)}")
            }
            val id35 = R.id.textStart
            val valueFour = ViewLookup.findChildViewById<CompanyFontTextView>(view, id35)
            if (valueFour == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id35)}")
            }
            val id36 = R.id.textStartTitle
            if (ViewLookup.findChildViewById<CompanyFontTextView>(view, id36) == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id36)}")
            }
            val id37 = R.id.videoContainer
            val fragmentContainer = ViewLookup.findChildViewById<FragmentContainerView>(view, id37)
            // The last check is inverted: the binding is returned only when the video container
            // exists, and the throw after it handles the missing case.
            if (fragmentContainer != null) {
                // The root view must be a FrameLayout, or this cast throws a ClassCastException.
                return ScreenEventDetailsBinding(
                    view as FrameLayout,
                    closeButton,
                    contentFrame,
                    headerFrame,
                    primaryButton,
                    secondaryButton,
                    checkBox,
                    controlsLayout,
                    progressSeekBar,
                    iconFirst,
                    iconSecond,
                    iconThird,
                    iconFourth,
                    bodyLayout,
                    footerLayout,
                    infoLayout,
                    titleText,
                    badgeImage,
                    actionFrame,
                    labelOne,
                    labelTwo,
                    labelThree,
                    labelFour,
                    labelFive,
                    labelSix,
                    labelSeven,
                    arrowImage,
                    valueOne,
                    valueTwo,
                    valueThree,
                    valueFour,
                    fragmentContainer
                )
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id37)}")
        }

    }

}
