/*
 * Renders one bottom-navigation tab as an icon, a label and a count badge, all inflated from a
 * layout and held in a view binding. The label text and icon come from the MainTabStyleable
 * attributes at construction. The `active` property switches the icon tint, label color and label
 * weight between selected and normal. setBadgeCount shows, pulses or hides the badge depending on
 * its current visibility and the last stored count. setEnabled swaps the background between the
 * one captured at init and a flat color.
 */
package com.synoza.ui.main.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import app.binding.ViewMainBottomTabItemBinding
import app.helpers.AppPreferences
import app.theme.resolveAttribute
import app.ui.util.getColorCompat
import app.ui.widgets.HideBadgeAction
import androidx.appcompat.view.ContextThemeWrapper
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.BadgeTextView
import common.FragmentBindingUtils

/**
 * The parent is built on a ContextThemeWrapper, so this.context resolves attributes from that
 * style. The plain `context` used in init is the caller's original context.
 */
class MainBottomTabItemView(context: Context, attrs: AttributeSet?) :
        FrameLayout(ContextThemeWrapper(context, R.style.AppTheme_MainBottomTabItemViewTheme), attrs, 0, 0) {

    private val binding: ViewMainBottomTabItemBinding
    private val defaultBackground: Drawable?

    init {
        // Inflating with `this` as root attaches the children directly to this FrameLayout, which
        // is why the lookups below search `this`.
        LayoutInflater.from(context).inflate(R.layout.view_main_bottom_tab_item, this)
        // Every child view of the layout is required
        val badgeTextView = ViewBindings.findChildViewById<BadgeTextView>(this, R.id.badgeTextView)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.badgeTextView))
        val imageIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.imageIcon)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageIcon))
        val textName = ViewBindings.findChildViewById<CompanyFontTextView>(this, R.id.textName)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textName))
        binding = ViewMainBottomTabItemBinding(this, badgeTextView, imageIcon, textName)
        // Captured after inflation and before any disabled override, so setEnabled(true) can
        // restore the original background later.
        defaultBackground = background
        // The ripple is resolved from the wrapped theme (this.context), not from the caller's
        // context.
        foreground = ResourcesCompat.getDrawable(resources, resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, this.context.theme).resourceId, this.context.theme)
        val array = context.obtainStyledAttributes(attrs, R.styleable.MainTabStyleable, 0, 0)
        binding.textName.text = array.getString(1)
        binding.imageIcon.setImageResource(array.getResourceId(0, 0))
        // Applies the disabled background for a view that is already disabled when it is
        // constructed.
        if (!isEnabled) {
            setBackgroundResource(R.color.colorBackground)
        }
        array.recycle()
    }

    /**
     * Starts false, so assigning false first is a no-op and the label keeps its layout styling
     * until the tab is first set active.
     */
    var active = false
        set(value) {
            // Early return skips the font lookup and restyling when the state is unchanged.
            if (field == value) return
            val font = ResourcesCompat.getFont(context, FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
            binding.run {
                if (value) {
                    val color = getColorCompat(R.color.bottom_tab_color_selected)
                    imageIcon.imageTintList = ColorStateList.valueOf(color)
                    textName.setTextColor(color)
                    textName.setTypeface(font, Typeface.BOLD)
                } else {
                    val color = getColorCompat(R.color.bottom_tab_color_normal)
                    imageIcon.imageTintList = ColorStateList.valueOf(color)
                    textName.setTextColor(color)
                    textName.setTypeface(font, Typeface.NORMAL)
                }
            }
            field = value
        }

    /**
     * Counts above 9 show "9+". A hidden badge given a positive count becomes visible, with a
     * pop-in only if animate is true. A visible badge whose stored count differs pulses to 1.5
     * then back to 1, whatever animate is. A count of 0 or less hides a visible badge, animated
     * via HideBadgeAction or set to GONE at once.
     */
    fun setBadgeCount(count: Int, animate: Boolean) {
        binding.badgeTextView.run {
            if (count > 0) {
                text = if (count > 9) "9+" else count.toString()
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                    if (animate)
                        animateScale(OvershootInterpolator(3f), 300L, floatArrayOf(1f), null)
                } else if (this.count != count) {
                    animateScale(PathInterpolator(.31f, .92f, .88f, .09f), 1500L, floatArrayOf(1.5f, 1f), null)
                }
            } else {
                if (visibility == View.VISIBLE) {
                    if (animate)
                        animateScale(LinearInterpolator(), 300L, floatArrayOf(0f), HideBadgeAction(this))
                    else
                        visibility = View.GONE
                }
            }
            // Stored on every call, so the next call compares against this value.
            this.count = count
        }
    }

    /**
     * Keeps the background in step with enabled state after construction, mirroring the check in
     * init.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            background = defaultBackground
        } else {
            setBackgroundResource(R.color.colorBackground)
        }
    }


}
