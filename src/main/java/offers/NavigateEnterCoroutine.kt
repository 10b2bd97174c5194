/*
 * Posts an empty Bundle as the fragment result for REQUEST_KEY_CALLBACK, then navigates up from
 * the offers screen.
 */
package offers

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.synoza.ui.offers.OffersListScreen

internal suspend fun OffersListScreen.navigateEnter() {
    val result = Bundle(0)

    setFragmentResult("REQUEST_KEY_CALLBACK", result)

    findNavController().navigateUp()
}
