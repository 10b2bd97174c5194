/*
 * Lists the app's languages in a RecyclerView and switches the app language when one is picked. An
 * attribute sets the list orientation. The adapter is created lazily after the first layout, so
 * item size can come from the measured width. A click arrives through LanguageSelectHandler at
 * onClickLanguage, which calls applyLanguage. That saves the language, applies the locale, covers
 * the screen with a screenshot, and detaches and reattaches the current fragment; then the list is
 * rebuilt and the change listener is called.
 */
package com.synoza.views

import com.synoza.ui.settings.LanguageAdapter
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemSimpleBinding
import com.diya.pochatok.R
import com.synoza.ui.MainActivity
import app.common.Language
import extensions.launchOnLifecycle as launchCoroutine
import app.helpers.AppPreferences
import app.ui.screens.ChangeLanguageCoroutine
import app.ui.util.ContextUtils
import app.ui.widgets.LanguageSelectHandler
import kotlin.math.roundToInt

class LanguagesView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private val binding: ItemSimpleBinding

    private val layoutOrientation: Int

    /**
     * Width is read on first access, e.g. width 1000 with 20 px padding each side gives 960, so
     * horizontal items are 240 px wide, while vertical items take the full 960.
     */
    private val adapterLazy = lazy {
        val width = width - paddingStart - paddingEnd
        val itemSize = if (layoutOrientation == RecyclerView.HORIZONTAL) (width / 4f).roundToInt() else width
        LanguageAdapter(buildLanguageItems(), itemSize, LanguageSelectHandler(this))
    }

    private val languageAdapter: LanguageAdapter by adapterLazy

    /**
     * Called at the end of every applyLanguage, after the items are refreshed.
     */
    private var onChangeLanguage: (() -> Unit)? = null

    fun setOnChangeLanguage(listener: () -> Unit) {
        onChangeLanguage = listener
    }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_languages, this)

        val viewRecycler = ViewBindings.findChildViewById<RecyclerView>(this, R.id.recyclerLanguages)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.recyclerLanguages)
            )

        binding = ItemSimpleBinding(this, viewRecycler, 0)

        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LanguagesView,
            0, 0
        )

        // Default 0 equals RecyclerView.HORIZONTAL, and the value goes straight to
        // LinearLayoutManager as its orientation.
        layoutOrientation = ta.getInt(0, 0)

        viewRecycler.layoutManager = LinearLayoutManager(context, layoutOrientation, false)

        ta.recycle()

        // initialize adapter after layout pass
        if (!isLaidOut || isLayoutRequested) {
            // Before a layout the width may not be measured yet, so touching the lazy adapter now
            // could size items from zero; the listener removes itself and attaches the adapter
            // exactly once.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)
                    viewRecycler.itemAnimator = null
                    viewRecycler.adapter = languageAdapter
                }
            })
        } else {
            viewRecycler.itemAnimator = null
            viewRecycler.adapter = languageAdapter
        }
    }

    /**
     * In the layout editor no item is marked, because preferences are not read there; otherwise
     * only the language equal to AppPreferences.language is marked.
     */
    fun buildLanguageItems(): ArrayList<LanguageAdapter.Item> {
        val list = ArrayList<LanguageAdapter.Item>()
        Language.ALL.forEach {
            list += if (isInEditMode) LanguageAdapter.Item(it, false)
            else LanguageAdapter.Item(it, it == AppPreferences.language)
        }
        return list
    }

    /** A click on an item of the list (LanguageSelectHandler). */
    fun onClickLanguage(item: LanguageAdapter.Item) = applyLanguage(this, item)

    /**
     * Replaces every item and rebinds the whole list, so the mark moves to whatever language is
     * saved now.
     */
    fun refreshItems() {
        languageAdapter.also {
            val newItems = buildLanguageItems()
            it.items = newItems
            it.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Static so the adapter's handler path and the view share one routine; every step except
         * the final refresh and callback needs the context to be a MainActivity.
         */
        fun applyLanguage(languagesView: LanguagesView, item: LanguageAdapter.Item) {
            val main = languagesView.context as? MainActivity
            if (main != null) {
                val language = item.language
                // The cached value is set before the preference write, which apply() finishes
                // asynchronously, so readers see the new language at once.
                AppPreferences.cachedLanguage = language
                val editor = AppPreferences.getPreferences().edit()
                editor.putString("language", language.languageCode)
                editor.apply()

                ContextUtils.applyLocale(main)
                ContextUtils.applyLocale(main.applicationContext)

                // take screenshot and show it in imageBlur
                val root = main.binding!!.navHostFragment.drawToBitmap()
                main.binding!!.imageBlur.setImageBitmap(root)
                main.binding!!.imageBlur.visibility = View.VISIBLE

                // first() throws if the nav host holds no fragment.
                // Detached, then attached again on the next loop (what MultiTaskRunnable's kind 10 does; that class
                // needs the videos tab to compile): its view is made anew in the new locale.
                val old = main.navHostFragment.childFragmentManager.fragments.first()
                main.navHostFragment.childFragmentManager.beginTransaction().detach(old).commit()

                Handler().post { main.navHostFragment.childFragmentManager.beginTransaction().attach(old).commit() }
                main.launchCoroutine(ChangeLanguageCoroutine(main))
            }

            // Runs whether or not the context was a MainActivity, so the list always reflects the
            // saved language.
            languagesView.refreshItems()
            languagesView.onChangeLanguage?.invoke()
        }

    }
}
