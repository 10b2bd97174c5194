package com.synoza.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.diya.pochatok.R
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity as a phone does and works the screen the navigation shows. */
class AppDriver {
    lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    fun start(intent: Intent?, at: Int) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        waitFor(at)
    }

    /** Recreates the activity, as a rotation does, and waits for [at] again. */
    fun recreate(at: Int) {
        activity = controller.recreate().get()
        waitFor(at)
    }

    fun waitFor(destination: Int) {
        idleUntil { activity.navController.currentDestination?.id == destination && screen().view != null }
        assertEquals(activity.resources.getResourceEntryName(destination),
            activity.navController.currentDestination?.id?.let { activity.resources.getResourceEntryName(it) })
    }

    fun screen(): Fragment = activity.navHostFragment.childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = screen().requireView().findViewById(id)

    fun click(id: Int) = view<View>(id).performClick()

    fun texts() = visibleTexts(screen().requireView())

    /** The start button of the subject [name] on the subject choice screen. */
    fun subjectButton(name: String): View {
        val list = view<RecyclerView>(R.id.recyclerSubjects)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val item = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            idleUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.takeIf { name in visibleTexts(it) }
        }
        return item.findViewById(R.id.buttonStart)
    }

    /** Scrolls [list] to each position from [from] on, handing [check] the rows shown each time. */
    fun scrollThrough(list: RecyclerView, from: Int, check: (List<RecyclerView.ViewHolder>) -> Unit) {
        for (position in from until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idleUntil { list.findViewHolderForAdapterPosition(position) != null }
            check((0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) })
        }
    }
}
