package branches

import androidx.core.os.bundleOf
import com.diya.pochatok.R
import ui.base.BaseFragment

/**
 * The start-training dialog's answer: the training screen opens on top of [screen] with the
 * branches chosen.
 */
class ScreenStartCallback(private val screen: BaseFragment) : (List<Int>) -> Unit {
    override fun invoke(selectedIds: List<Int>) {
        screen.navController.navigate(R.id.trainingScreen, bundleOf("branchIds" to selectedIds.toIntArray()))
    }
}
