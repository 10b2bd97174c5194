package app.ui.home

import android.view.View
import com.synoza.models.Company
import com.synoza.ui.MainActivity
import com.synoza.ui.main.tabs.home.HomeFragment
import deactivation.DeactivatedUserPopup

class CompanyClickListener(
    private val fragment: HomeFragment,
    private val company: Company
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Safe cast: if activity is null or not a MainActivity, the click does nothing.
        val mainActivity = fragment.activity as? MainActivity
        mainActivity?.showPopup(DeactivatedUserPopup(company))
    }
}
