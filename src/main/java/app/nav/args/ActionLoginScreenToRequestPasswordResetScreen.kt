/*
 * Builds the navigation action from the login screen to the password reset request screen, and
 * each read of arguments packs the email and company into a new Bundle.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.diya.pochatok.R
import com.synoza.models.Company
import java.io.Serializable

data class ActionLoginScreenToRequestPasswordResetScreen(
    public val email: String,
    public val company: Company,
) : NavDirections {
  public override val actionId: Int = R.id.action_loginScreen_to_requestPasswordResetScreen

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("email", this.email)
      // Company is stored as Parcelable if its class implements it, otherwise as Serializable, and
      // if it implements neither, every read of arguments throws.
      if (Parcelable::class.java.isAssignableFrom(Company::class.java)) {
        result.putParcelable("company", this.company as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Company::class.java)) {
        result.putSerializable("company", this.company as Serializable)
      } else {
        throw UnsupportedOperationException(Company::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
