/*
 * Renders a profile screen from view-model data: user name, contacts, photo, certificates,
 * learning counts and a company card, and wires up the navigation and action buttons. drawData
 * fills the views on each data update, then sizes the company name through fitCompanyName and
 * applies the card state through setCompanyInfoExpanded, waiting for the name view's first layout
 * when needed. fitCompanyName has to run first, because it computes the line counts that decide
 * whether the name is capped and ellipsized. The expanded flag is shared state: the show-info link
 * flips it, and it survives recreation through the saved instance bundle. The enter transition is
 * postponed when the view is created and started from drawData.
 */
package com.synoza.ui.profile

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.google.android.material.snackbar.Snackbar
import com.synoza.models.CountsItem
import com.synoza.models.SubjectType
import databinding.ScreenProfileBinding
import app.ui.util.getColorCompat
import app.ui.util.FragmentUtils
import app.profile.CertificatesOpenListener
import app.profile.FileUrlClickListener
import app.profile.PhoneDialClickListener
import app.profile.TextCopyClickListener
import app.profile.WebsiteClickListener
import app.ui.util.TextViewUtils.measureTextHeight
import app.ui.util.dpToPx
import com.bumptech.glide.Glide
import extensions.viewBinding
import transitions.VisibilityTransition

class ProfileScreen : BaseScreen<ProfileScreenViewModel.Data>(R.layout.screen_profile) {

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Companion
    //////////////////////////////////////////////////////////////////////////////////////////////

    companion object {
        /**
         * Zero, used as the starting value of the name measurements and as the loadCount at which
         * drawData starts the postponed enter transition.
         */
        private const val DEFAULT_INT = 0

        /**
         * Switches the company card between a fixed-height collapsed form and a wrap-content
         * expanded form, then records the choice in companyInfoExpanded. Each layout change is
         * written back through a layoutParams setter so the view is laid out again. Calling it
         * with the current state re-applies the same form, which drawData relies on after new data
         * arrives.
         */
        fun setCompanyInfoExpanded(
            screen: ProfileScreen,
            expanded: Boolean
        ) {
            // The delayed transition must begin before any view is changed so it captures the
            // starting bounds; when canAnimate is false the views jump straight to their new form.
            if (screen.canAnimate()) {
                val autoTransition = AutoTransition().apply {
                    setOrdering(TransitionSet.ORDERING_TOGETHER)
                    setDuration(200L)
                    addTarget(screen.binding.layoutCompanyCard)
                    addTarget(screen.binding.textCompanyName)
                    addTarget(screen.binding.textCompanyDescription)
                    addTarget(screen.binding.layoutCompanyPhones)
                    addTarget(screen.binding.textWebsite)
                    addTarget(screen.binding.textEmail)
                    addTarget(screen.binding.textShowInfo)
                }
                TransitionManager.beginDelayedTransition(screen.binding.root, autoTransition)
            }

            if (expanded) {
                screen.binding.layoutCompanyCard.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    screen.binding.layoutCompanyCard.layoutParams = it
                }
                // In expanded form the name loses its bottom constraint to textShowInfo, so it can
                // grow to its own content height.
                screen.binding.textCompanyName.layoutParams.also {
                    it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    (it as ConstraintLayout.LayoutParams).bottomToTop = ConstraintLayout.LayoutParams.UNSET
                }.also {
                    screen.binding.textCompanyName.layoutParams = it
                }
                // Only a name that needed more lines than fit at collapsed height was capped, so
                // only then is the cap lifted. While maxCompanyNameLines is still Int.MAX_VALUE,
                // before any fit, this never triggers.
                if (screen.requiredCompanyNameLines > screen.maxCompanyNameLines) {
                    screen.binding.textCompanyName.maxLines = Int.MAX_VALUE
                    screen.binding.textCompanyName.ellipsize = null
                }
                screen.binding.layoutCompanyInfoExpanded.visibility = View.VISIBLE
                // Description, website and email are shown only when they hold text, so an empty
                // field leaves no blank gap in the expanded card.
                screen.binding.textCompanyDescription.visibility =
                    if (screen.binding.textCompanyDescription.text.isNotEmpty()) View.VISIBLE else View.GONE
                screen.binding.layoutCompanyPhones.visibility = View.VISIBLE
                screen.binding.textWebsite.visibility =
                    if (screen.binding.textWebsite.text.isNotEmpty()) View.VISIBLE else View.GONE
                screen.binding.textEmail.visibility =
                    if (screen.binding.textEmail.text.isNotEmpty()) View.VISIBLE else View.GONE
                (screen.binding.textShowInfo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The extra top margin separates the link from the expanded details; the
                    // collapsed form sets it back to zero.
                    topMargin = screen.resources.getDimensionPixelSize(R.dimen.profile_text_show_info_top_margin)
                }.also {
                    screen.binding.textShowInfo.layoutParams = it
                }
                screen.binding.textShowInfo.setText(R.string.profile_company_hide_info)
            } else {
                // Collapsed form uses a fixed card height from resources, so the name only gets
                // the space left above the show-info link.
                screen.binding.layoutCompanyCard.layoutParams.apply {
                    height = screen.resources.getDimensionPixelSize(R.dimen.profile_card_height)
                }.also {
                    screen.binding.layoutCompanyCard.layoutParams = it
                }
                screen.binding.textCompanyName.layoutParams.also {
                    // MATCH_CONSTRAINT with the bottom bound to textShowInfo makes the name fill
                    // exactly the space above the link, which is the height fitCompanyName
                    // measures against.
                    it.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    (it as ConstraintLayout.LayoutParams).bottomToTop = R.id.textShowInfo
                }.also {
                    screen.binding.textCompanyName.layoutParams = it
                }
                // Example: if the name needs 4 lines but only 3 fit, maxLines becomes 3 and the
                // text ends in an ellipsis.
                if (screen.requiredCompanyNameLines > screen.maxCompanyNameLines) {
                    screen.binding.textCompanyName.maxLines = screen.maxCompanyNameLines
                    screen.binding.textCompanyName.ellipsize = TextUtils.TruncateAt.END
                }
                // In collapsed form all details are hidden whatever their text.
                screen.binding.layoutCompanyInfoExpanded.visibility = View.GONE
                screen.binding.textCompanyDescription.visibility = View.GONE
                screen.binding.layoutCompanyPhones.visibility = View.GONE
                screen.binding.textWebsite.visibility = View.GONE
                screen.binding.textEmail.visibility = View.GONE
                (screen.binding.textShowInfo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                }.also {
                    screen.binding.textShowInfo.layoutParams = it
                }
                screen.binding.textShowInfo.setText(R.string.profile_company_show_info)
            }

            screen.companyInfoExpanded = expanded
        }

        // Shrinks the text size step by step until the name fits the measured height of the view.
        fun fitCompanyName(
            screen: ProfileScreen,
            name: String
        ) {
            // Sizes run down from the max dimension in steps of scaledDensity, one sp in pixels.
            // min ends as the first size that fits, or keeps the minimum dimension if none does.
            // Example: max 24px, min 12px and a 3px step try 24, 21, 18 and 15. If 18 fits, the
            // name is set at 18px; if none fits, the loop stops when the size reaches 12 and the
            // name is set at 12px.
            val defaultSize = screen.resources.getDimension(R.dimen.profile_company_name_max_text_size)
            var min = screen.resources.getDimension(R.dimen.profile_company_name_min_text_size)
            var textSize = defaultSize
            var textHeight: Int
            val scaledDensity = screen
                .resources
                .displayMetrics
                .scaledDensity
            do {
                textHeight = measureTextHeight(screen.binding.textCompanyName, name, textSize)
                // companyNameHeight is the collapsed name height captured after layout; while it
                // is still zero, only a measured height of zero counts as fitting.
                if (textHeight <= screen.companyNameHeight) {
                    min = textSize
                    break
                }
                textSize -= scaledDensity
            } while (textSize > min)
            screen.binding.textCompanyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, min)
            screen.binding.textCompanyName.text = name
            // Integer division of pixel heights by the line height at the chosen size. A measured
            // 130px at 40px lines gives 3 required lines, and a 100px view gives 2 lines that fit.
            // setCompanyInfoExpanded compares the two.
            screen.requiredCompanyNameLines = textHeight / screen.binding.textCompanyName.lineHeight
            screen.maxCompanyNameLines = (screen.companyNameHeight / screen.binding.textCompanyName.lineHeight)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Initialize
    //////////////////////////////////////////////////////////////////////////////////////////////

    override val screenName = "ProfileScreen"

    override val shouldApplyInsets: Boolean = true

    val hasHeader: Boolean = true

    override val viewModel: ProfileScreenViewModel by viewModels()

    val binding by viewBinding(ScreenProfileBinding::bind)

    /**
     * Whether the company card is shown expanded; it is flipped by the show-info link and saved
     * across recreation.
     */
    var companyInfoExpanded = false

    /**
     * Pixel height of the name view in its collapsed layout; zero until that layout is known.
     */
    var companyNameHeight = DEFAULT_INT

    /**
     * Lines the name needs at its fitted size, set by fitCompanyName.
     */
    var requiredCompanyNameLines = DEFAULT_INT

    var maxCompanyNameLines = DEFAULT_INT

    /**
     * Runs after the field initializers in declaration order, so it overrides the zero. Before the
     * first fit, required lines never exceed this value, and no cap is applied.
     */
    init {
        maxCompanyNameLines = Int.MAX_VALUE
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // On first creation there is no saved state, so the flag keeps its default of false.
        if (savedInstanceState == null) {
            return
        }
        companyInfoExpanded = savedInstanceState.getBoolean(
            "companyInfoExpanded"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The enter transition is held here and started in drawData once loadCount equals zero, so
        // it does not run over empty views.
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The key must match the one read in onCreate.
        savedInstanceState.putBoolean(
            "companyInfoExpanded",
            companyInfoExpanded
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            buttonBack.setOnClickListener {
                navigateBack()
            }
            buttonSettings.setOnClickListener {
                navController.navigate(R.id.action_profileScreen_to_settingsScreen, null)
            }
            buttonUserEdit.setOnClickListener {
                navController.navigate(R.id.action_profileScreen_to_editProfileScreen, null)
            }
            buttonChangeSubject.setOnClickListener {
                navController.navigate(R.id.action_profileScreen_to_selectSubjectScreen, null)
            }
            countPoints.setOnClickListener {
                // Tapping the points counter shows the app version text in a short snackbar. Any
                // exception from building or showing it is swallowed, so the tap has no other
                // effect.
                val versionText = getString(R.string.common_app_version, "1.14.3")
                try {
                    Snackbar.make(requireView(), versionText, Snackbar.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    // ignored
                }
            }
            textShowInfo.setOnClickListener {
                // Toggles relative to the current state, so each tap alternates between the two
                // forms.
                setCompanyInfoExpanded(this@ProfileScreen, !companyInfoExpanded)
            }

            textWebsite.paintFlags = textWebsite.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            textShowInfo.paintFlags = textShowInfo.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // The height is read now if the view already has a valid layout; otherwise it is read
            // once on the next layout. The listener removes itself so that later relayouts, such
            // as the expanded wrap-content height, do not overwrite the collapsed height.
            if (textCompanyName.isLaidOut && !textCompanyName.isLayoutRequested) {
                companyNameHeight = textCompanyName.height
            } else {
                textCompanyName.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        v.removeOnLayoutChangeListener(this)
                        companyNameHeight = v.height
                    }
                })
            }

            collectDataViewModel(viewModel)
            root.apply {
                if (!isLaidOut || isLayoutRequested) {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            v.removeOnLayoutChangeListener(this)
                        }
                    })
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Draw & Subscribers
    //////////////////////////////////////////////////////////////////////////////////////////////

    override suspend fun drawData(
        old: ProfileScreenViewModel.Data?,
        new: ProfileScreenViewModel.Data
    ) {
        super.drawData(old, new)
        with(binding) {
            if (new.userInfo.subject.showLeaderboard == true) {
                buttonRank.setOnClickListener {
                }
            }
            new.companyResponse.apply {
                val company = this.company
                // The logo is always set to the default drawable here, whatever the company data
                // holds.
                imageCompanyLogo.loadResource(FragmentUtils.getDrawable(R.drawable.ic_prof_default_company, this@ProfileScreen), null)
                textCompanyDescription.text = company.description
                // Phone rows are rebuilt on every update, so the old ones are removed first to
                // avoid duplicates.
                layoutCompanyPhones.removeAllViews()
                // Commas split the field into numbers, trimmed, and blank pieces are skipped: "a,
                // b,,c" gives three rows, "a", "b" and "c".
                company.phone
                    .split(",")
                    .map {
                        it.trim()
                    }
                    .forEach { phone ->
                        if (!phone.isBlank()) {
                            with(
                                AppCompatTextView(
                                    requireContext(), null
                                )
                            ) {
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                setTextColor(getColorCompat(R.color.colorAccent))
                                text = phone
                                paintFlags = Paint.UNDERLINE_TEXT_FLAG or paintFlags
                                setOnClickListener(PhoneDialClickListener(this@ProfileScreen, phone))
                                // The row is added before its params are changed: an unattached
                                // view has no layout params, and addView gives it the parent's
                                // default ones, which the cast then needs to be margin params.
                                layoutCompanyPhones.addView(this)
                                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                                    params.topMargin = dpToPx(4, this@ProfileScreen)
                                }
                            }
                        }
                    }
                // An empty email clears textEmail, and the expand logic then hides it by its
                // empty text.
                company.email.apply {
                    textEmail.text = ""
                    if (isNotEmpty()) {
                        textEmail.text = this
                    }
                }
                company.website.apply {
                    // The text and the listener are cleared first, so a company with no usable
                    // website leaves no stale link from earlier data.
                    textWebsite.text = ""
                    textWebsite.setOnClickListener(null)
                    if (isNotEmpty()) {
                        Regex("^(?:https?://)?(?:[^@/\\n]+@)?(?:www\\.)?([^:/?\\n]+)")
                            .find(this)
                            ?.groupValues
                            ?.getOrNull(1)
                            ?.apply {
                                textWebsite.text = this
                                // The listener receives the whole company, not the shortened host
                                // shown in the text.
                                textWebsite.setOnClickListener(WebsiteClickListener(this@ProfileScreen, company))
                            }
                    }
                }

                textCompanyName.apply {
                    // The fit must precede the expansion because the expansion reads the line
                    // counts it sets. If the view is not laid out yet, both run on its next layout
                    // and use the flag as it is at that moment.
                    if (isLaidOut && !isLayoutRequested) {
                        fitCompanyName(this@ProfileScreen, company.name)
                        setCompanyInfoExpanded(this@ProfileScreen, companyInfoExpanded)
                    } else {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                                v.removeOnLayoutChangeListener(this)
                                fitCompanyName(this@ProfileScreen, company.name)
                                setCompanyInfoExpanded(this@ProfileScreen, companyInfoExpanded)
                            }
                        })
                    }
                }
            }
            if (canAnimate()) {
                // This transition covers only the user info block and begins before the text and
                // visibility changes below, so it can animate them.
                val setChangeTransition = TransitionSet().apply {
                    addTransition(AutoTransition())
                    addTransition(VisibilityTransition().apply {
                        mode = 3
                    })
                    setDuration(200L)
                    addTarget(layoutUserInfo)
                }
                TransitionManager.beginDelayedTransition(root, setChangeTransition)
            }
            textUserName.text = new.userInfo.name
            textUserLogin.text = new.userInfo.phone
            textUserEmail.text = new.userInfo.email
            // The certificate block is shown only when a certificate exists; the count and the
            // list opener further need the certificates list.
            new.userInfo.certificate?.also {
                layoutCertificate.visibility = View.VISIBLE
                imageEye.setOnClickListener(FileUrlClickListener(this@ProfileScreen, it))
                new.userInfo.certificates?.apply {
                    textCertificatesCount.visibility = View.VISIBLE
                    textCertificatesCount.text = size.toString()
                    layoutCertificate.setOnClickListener(CertificatesOpenListener(this@ProfileScreen, this))
                }
            }
            // A photo is loaded with a circle crop into buttonRank; without one, the default user
            // picture is set.
            new.userInfo.photo?.let {
                Glide.with(this@ProfileScreen).load(it.url).circleCrop().into(buttonRank)
            } ?: buttonRank.setImageResource(R.drawable.ic_prof_user_pic)
            layoutStatistic.visibility = View.VISIBLE
            // General subjects show a single theses count taken from the word counts; other
            // subjects show phrases and words separately.
            val isGeneralSubject = with(new.userInfo.subject) {
                subjectType == SubjectType.GENERAL
            }
            textSubjectName.text = new.userInfo.subject.name
            // Points and spend time are wrapped in CountsItem with a suffix; spend time gets a
            // space before its postfix.
            countPoints.setCount(CountsItem(new.counts.points), "")
            with(new.counts.words) {
                if (isGeneralSubject) {
                    countTheses.visibility = View.VISIBLE
                    countTheses.setCount(this)
                    countPhrases.visibility = View.GONE
                    countWords.visibility = View.GONE
                } else {
                    countTheses.visibility = View.GONE
                    countPhrases.visibility = View.VISIBLE
                    countWords.visibility = View.VISIBLE
                    countPhrases.setCount(new.counts.phrases)
                    countWords.setCount(this)
                }
            }
            countMissions.setCount(new.counts.missions)
            countSpendTime.setCount(CountsItem(new.counts.spendTime), " " + getString(R.string.profile_count_spend_time_postfix))
            new.companyResponse.apply {
                company.apply {
                    // The chat button is shown only when the company has a non-empty link, and its
                    // listener is given that link.
                    if (!communicationLink.isNullOrEmpty()) {
                        with(fabChat) {
                            visibility = View.VISIBLE
                        }
                        fabChat.setOnClickListener(TextCopyClickListener(this@ProfileScreen, communicationLink!!))
                    }
                }
            }
            // Starts the transition postponed in onCreateView once data is drawn, as long as
            // loadCount is zero.
            if (loadCount == DEFAULT_INT) {
                startPostponedEnterTransition()
            }
            val companyTreeList = new.companyResponse.subjects
            // Only a single subject decides the button: it is visible when that subject has
            // offers. With any other number of subjects the visibility is left as it was.
            if (companyTreeList.size == 1) {
                buttonChangeSubject.visibility = if (!companyTreeList[0].offers.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
