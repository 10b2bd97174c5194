/*
 * Shows a company's name, email and phone from the Company passed to the constructor and wires up
 * taps on them. The phone and email fields open the dialer or an email app. The log-out button
 * starts the close animation with a callback that runs the retryAction given to the constructor,
 * if there is one.
 */
package deactivation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.home.RetryAction
import extensions.viewBinding as binding
import com.diya.pochatok.R
import com.synoza.databinding.PopupDeactivatedCompanyBinding
import com.synoza.models.Company
import ui.popups.PopupFragment

/**
 * Всплывающее окно с информацией об компании
 */
class DeactivatedCompanyPopup(
    val company: Company? = null,
    retryAction: RetryAction? = null,
) : PopupFragment<Unit>(
    R.layout.popup_deactivated_company,
    dismissOnClick = false,
    keepOnRestore = false
) {

    /**
     * Действие, выполняемое при закрытии
     */
    private val onDismiss: (() -> Unit)? = retryAction

    private val binding: PopupDeactivatedCompanyBinding by binding(DeactivatedCompanyBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A popup recreated without its company is being removed (see PopupFragment).
        val company = company ?: return

        with(binding) {

            // заполняем данными
            schoolName.text = company.name
            schoolEmail.text = company.email
            schoolPhone.text = company.phone

            buttonLogOut.setOnClickListener {
                animateClose(CompanyDismissCallback(this@DeactivatedCompanyPopup))
            }

            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
            // place the call. If no app handles it, ActivityNotFoundException is caught and
            // logged, so the tap does nothing instead of crashing.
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
                // ACTION_SENDTO with a mailto: URI matches only apps that handle that scheme. The
                // same catch keeps a device without one from crashing.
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

    class CompanyDismissCallback(
        private val popup: DeactivatedCompanyPopup
    ) : () -> Unit {

        /**
         * Nested, not inner, so it gets the popup through its constructor. Kotlin still lets it
         * read the outer class's private onDismiss, and it reads it when invoked, not when
         * created.
         */
        override fun invoke() {
            popup.onDismiss?.invoke()
        }

    }

}
