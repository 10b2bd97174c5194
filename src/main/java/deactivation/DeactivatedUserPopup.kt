/*
 * Shows a company's name, email and phone from the Company passed to the constructor. Taps on the
 * phone and email fields open the dialer or an email app. The positive button starts the close
 * animation with a UserDismissCallback. Unlike DeactivatedCompanyPopup, it takes no retry action
 * and passes dismissOnClick = true to PopupFragment.
 */
package deactivation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import extensions.viewBinding as binding
import com.diya.pochatok.R
import com.synoza.databinding.PopupDeactivatedUserBinding
import com.synoza.models.Company
import ui.popups.PopupFragment

/**
 * Всплывающее окно с информацией об компании
 */
class DeactivatedUserPopup(
    val company: Company? = null
) : PopupFragment<Unit>(
    R.layout.popup_deactivated_user,
    dismissOnClick = true,
    keepOnRestore = false
) {

    /**
     * Действие, выполняемое при закрытии
     */
    private val onDismiss: (() -> Unit)? = null

    private val binding: PopupDeactivatedUserBinding by binding(DeactivatedUserBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A popup recreated without its company is being removed (see PopupFragment).
        val company = company ?: return

        with(binding) {

            // заполняем данными
            schoolName.text = company.name
            schoolEmail.text = company.email
            schoolPhone.text = company.phone

            buttonPositive.setOnClickListener {
                animateClose(UserDismissCallback(this@DeactivatedUserPopup))
            }

            // ACTION_DIAL only pre-fills the number in the dialer. If no app can handle it, the
            // exception is logged and the tap has no effect.
            schoolPhone.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${company.phone}")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            schoolEmail.setOnClickListener {
                // ACTION_SENDTO with mailto: targets email-capable apps only. A missing handler is
                // caught rather than crashing the popup.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:${company.email}")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }


    }

    class UserDismissCallback(
        private val popup: DeactivatedUserPopup
    ) : () -> Unit {

        /**
         * Nested, not inner, so it takes the popup explicitly. It can still read the outer class's
         * private onDismiss, which it reads at call time.
         */
        override fun invoke() {
            popup.onDismiss?.invoke()
        }

    }

}
