package ui.homework

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.diya.pochatok.R
import extensions.viewBinding
import homework.list.done.HomeworkListFragment
import homework.pending.ui.PendingHomeworkFragment
import ui.base.BaseFragment

/**
 * The homework tab of the main screen: the sent homework list (HomeworkListFragment) or the
 * pending one (PendingHomeworkFragment) in R.id.fragment, as its two buttons are tapped; the sent
 * list first.
 */
class HomeworkListTabFragment : BaseFragment(R.layout.fragment_homework_list_tab) {

    private val binding by viewBinding(HomeworkTabBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonDone.setOnClickListener { show(HomeworkListFragment()) }
        binding.buttonPending.setOnClickListener { show(PendingHomeworkFragment()) }
        // A recreated view finds the list it showed still among the child fragments.
        if (childFragmentManager.findFragmentById(R.id.fragment) == null) show(HomeworkListFragment())
    }

    private fun show(list: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.fragment, list).commitNow()
    }
}
