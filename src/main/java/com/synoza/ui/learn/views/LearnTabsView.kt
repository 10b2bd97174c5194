/*
 * Custom tab strip that inflates one text label per learn tab into a row and draws a sliding
 * underline indicator beneath the selected label. setTabs stores the tab list and builds the
 * labels. selectTab then bolds the chosen label and moves the indicator, and label clicks go to
 * the listener set through setOnClickTab. The indicator is one tab wide, is held in indicatorRect,
 * is sized by updateIndicator and is shifted with offsetTo, and onDraw paints only that rectangle.
 */
package com.synoza.ui.learn.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.AutoSizeableTextView
import com.diya.pochatok.R
import com.synoza.databinding.ViewLearnTabsBinding
import com.synoza.models.SubjectType
import com.synoza.ui.learn.FragmentName as Tab
import extensions.fontResource
import app.helpers.AppPreferences
import app.ui.util.getColorCompat

class LearnTabsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: ViewLearnTabsBinding
    /**
     * selectTab looks up a tab's index here and uses the same index on tabViews, so both lists
     * must be in the same order.
     */
    private var tabs = listOf<Tab>()
    private val tabViews = arrayListOf<TextView>()
    private val indicatorHeight: Float
    private val indicatorPaint = Paint()
    private val indicatorRect = RectF()
    /**
     * -1 means no tab has been selected yet, and selectTab then jumps the indicator without
     * animating.
     */
    private var selectedIndex = -1
    /**
     * Kept so that a new selection can cancel a slide that is still running.
     */
    private var indicatorAnimator: ValueAnimator? = null
    private var onTabClickListener: ((Tab) -> Unit)? = null

    fun setOnClickTab(onClickTab: (Tab) -> Unit) {
        this.onTabClickListener = onClickTab
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_learn_tabs, this)
        binding = ViewLearnTabsBinding.bind(this)
        val indicatorColor = getColorCompat(R.color.colorPrimaryDark)

        indicatorHeight = context.resources.getDimension(R.dimen.learn_tabs_indicator_height)

        // FrameLayout skips onDraw by default; this enables it so the indicator gets painted.
        setWillNotDraw(false)
        indicatorPaint.apply {
            isAntiAlias = true
            color = indicatorColor
        }

        // Preview content for the layout editor
        if (isInEditMode) {
            // Set before populateTabs so the preview indicator sits under the second tab.
            selectedIndex = 1
            populateTabs(listOf(Tab.VIDEOS, Tab.THEORY, Tab.WORDS, Tab.EXERCISES), false)
        }
    }

    fun setTabs(tabs: List<Tab>) {
        this.tabs = tabs
        // A GENERAL subject picks the general label set; any other subject type, or no stored user
        // info, picks the language labels.
        val userInfo = AppPreferences.userInfoPref.value
        val subjectType = userInfo?.subject?.subjectType
        populateTabs(tabs, subjectType == SubjectType.GENERAL)
    }

    private fun updateIndicator() {
        // Before layout the height is zero, so the rectangle is left unchanged and is rebuilt
        // later from onSizeChanged.
        if (height == 0) return
        val left = 0f
        // The indicator is one tab wide: a 400 px view with 4 tabs gives a 100 px rectangle that
        // starts at x = 0.
        val right = width.toFloat() / tabViews.size
        val bottom = height.toFloat()
        val top = bottom - indicatorHeight
        indicatorRect.set(left, top, right, bottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateIndicator()
        // Moves the resized rectangle back under the selected tab; with selectedIndex -1 it lands
        // one tab width left of the view, out of sight.
        indicatorRect.offsetTo(indicatorRect.width() * selectedIndex, indicatorRect.top)
    }

    fun selectTab(tab: Tab, animationDuration: Long) {
        val index = tabs.indexOf(tab)
        // A tab that is not in the current list is ignored, and the selection stays as it was.
        if (index == -1) return

        if (selectedIndex == -1) {
            // The first selection jumps straight to the tab with no animation, and no label is
            // bolded in this branch.
            indicatorRect.offsetTo(indicatorRect.width() * index, indicatorRect.top)
            invalidate()
        } else {
            setTabSelected(tabViews[selectedIndex], false)
            setTabSelected(tabViews[index], true)

            // Starts from the current left edge, which may be partway through an earlier slide;
            // with 100 px tabs, moving to index 3 ends at 300.
            val startX = indicatorRect.left
            val endX = indicatorRect.width() * index
            // Cancelling first stops two animators from writing the same rectangle.
            indicatorAnimator?.cancel()
            indicatorAnimator = ValueAnimator.ofFloat(startX, endX).apply {
                setDuration(animationDuration)
                addUpdateListener { animation ->
                    indicatorRect.offsetTo(animation.animatedValue as Float, indicatorRect.top)
                    invalidate()
                }
                start()
            }
        }
        selectedIndex = index
    }

    private fun setTabSelected(view: TextView, isSelected: Boolean) {
        // Both states use the app-wide font preference and differ only in bold or normal style.
        val font = AppPreferences.companyFont
        val typeface = ResourcesCompat.getFont(context, font.fontResource)
        if (isSelected) {
            view.setTypeface(typeface, Typeface.BOLD)
        } else {
            view.setTypeface(typeface, Typeface.NORMAL)
        }
    }

    private fun populateTabs(tabs: List<Tab>, isGeneralSubject: Boolean) {
        // With a single tab nothing is clickable: its background is removed and no click listener
        // is attached.
        val isClickable = tabs.size > 1
        val inflater = LayoutInflater.from(context)
        // Clearing first makes repeated calls replace the labels instead of adding to them.
        tabViews.clear()
        binding.layoutTabs.removeAllViews()
        tabs.forEach { tab ->
            val textView = inflater.inflate(R.layout.item_learn_tab, binding.layoutTabs, false) as TextView
            if (!isClickable) {
                textView.setBackgroundResource(0)
            }
            textView.setText(if (isGeneralSubject) {
                when (tab) {
                    Tab.VIDEOS -> R.string.learn_tab_general_videos
                    Tab.THEORY -> R.string.learn_tab_general_theory
                    Tab.WORDS -> R.string.learn_tab_general_words
                    Tab.EXERCISES -> R.string.learn_tab_general_exercises
                }
            } else {
                when (tab) {
                    Tab.VIDEOS -> R.string.learn_tab_language_videos
                    Tab.THEORY -> R.string.learn_tab_language_theory
                    Tab.WORDS -> R.string.learn_tab_language_words
                    Tab.EXERCISES -> R.string.learn_tab_language_exercises
                }
            })
            if (isClickable) {
                textView.setOnClickListener { onTabClickListener?.invoke(tab) }
            }
            tabViews.add(textView)
            // Zero width with weight 1 gives each label an equal share of the row, which matches
            // the width / tab count used for the indicator.
            binding.layoutTabs.addView(textView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }

        // Resizes the indicator for the new tab count and puts it back under the selected index.
        updateIndicator()
        indicatorRect.offsetTo(indicatorRect.width() * selectedIndex, indicatorRect.top)

        // Turns off auto-sizing and gives every tab the smallest text size among them
        fun scaleTabsText() {
            // Sizes are read after layout, so any size settled by layout is what gets compared;
            // with no labels it returns without doing anything.
            val smallestTextView = tabViews.minByOrNull { it.textSize } ?: return
            // Auto-sizing is turned off before a fixed size is set. From API 27 TextView has this
            // setter directly, and older versions use the AndroidX AutoSizeableTextView interface
            // when the view implements it.
            tabViews.forEach { tabText ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    tabText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                } else if (tabText is AutoSizeableTextView) {
                    (tabText as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                }
                // For example, labels at 42 px, 36 px and 40 px all end up at 36 px.
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestTextView.textSize)
            }
        }

        val layoutTabs = binding.layoutTabs
        // If the row is already laid out and no layout is pending, the sizes are final and scaling
        // runs now; otherwise it waits for the next layout pass.
        if (layoutTabs.isLaidOut && !layoutTabs.isLayoutRequested) {
            scaleTabsText()
        } else {
            layoutTabs.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so scaling runs once for each
                    // populateTabs call.
                    view.removeOnLayoutChangeListener(this)
                    scaleTabsText()
                }
            })
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Only the indicator is drawn here, and the label views draw themselves as children.
        canvas.drawRect(indicatorRect, indicatorPaint)
    }
}
