/*
 * Shows a count next to an icon and a title, as a custom ConstraintLayout. The constructor
 * inflates view_profile_counts into itself, looks up the three child views and wraps them in an
 * ItemTextBinding. It then fills the icon and the title from XML attributes. setCount and setTitle
 * later update the texts through that binding, and the first setCount call is applied instantly
 * while later ones are animated.
 */
package com.synoza.ui.profile.views

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.diya.pochatok.R
import com.synoza.models.CountsItem
import com.synoza.ui.company_custom_elements.CompanyColorImageView
import com.synoza.ui.company_custom_elements.CompanyColorTextView
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import app.binding.ItemTextBinding
import resources.Styleables
import transitions.VisibilityTransition

class ProfileCountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0, 0) {
    private val binding: ItemTextBinding
    /**
     * Stays true only until the first setCount call, which clears it without animating.
     */
    private var skipAnimation = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile_counts, this)

        val imageIcon = ViewBindings.findChildViewById(this, R.id.imageIcon) as CompanyColorImageView?
        val textCount = ViewBindings.findChildViewById(this, R.id.textCount) as CompanyColorTextView?
        val textTitle = ViewBindings.findChildViewById(this, R.id.textTitle) as CompanyFontTextView?
        if (imageIcon == null || textCount == null || textTitle == null) {
            val missingId =
                    if (imageIcon == null) R.id.imageIcon
                    else if (textCount == null) R.id.textCount else R.id.textTitle
            val missingName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }

        binding = ItemTextBinding(this, imageIcon, textCount, textTitle, 1)

        val a: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                Styleables.PROFILE_COUNT_VIEW, DEFAULT_STATE, DEFAULT_STATE
        )
        // Index 0 is read as a drawable resource ID and falls back to 0 when the attribute is
        // absent. Index 1 is read as the title text, which is null when absent.
        imageIcon.setImageResource(a.getResourceId(0, 0))
        textTitle.text = a.getString(1)
        a.recycle()
    }

    /**
     * Reads only learnedCount and appends postfix to it, so 12 with "%" shows "12%".
     */
    fun setCount(counts: CountsItem, postfix: String = "") {
        if (skipAnimation) {
            skipAnimation = false
        } else {
            val transitionSet = TransitionSet()
            transitionSet.addTransition(AutoTransition())
            val bounce = VisibilityTransition()
            bounce.mode = 3
            transitionSet.addTransition(bounce)
            transitionSet.setDuration(200)
            // Begun before the text changes, so that TransitionManager captures the old layout and
            // animates over 200 ms into the layout the new text produces.
            TransitionManager.beginDelayedTransition(this, transitionSet)
        }
        (binding.title as CompanyColorTextView).text = counts.learnedCount.toString() + postfix
    }

    fun setTitle(title: String) {
        binding.textView.text = title
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
