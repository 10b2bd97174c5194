/*
 * Builds the navigation action from the email check screen to the login screen, and each read of
 * arguments packs the email and company into a new Bundle.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.diya.pochatok.R
import com.synoza.models.Company
import java.io.Serializable

data class ActionCheckEmailScreenToLoginScreen(
    public val email: String,
    public val company: Company,
) : NavDirections {
  public override val actionId: Int = R.id.action_checkEmailScreen_to_loginScreen

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("email", this.email)
      // The choice between Parcelable and Serializable depends on the Company class, not on the
      // instance, so every call takes the same path and a class of neither type makes every read
      // throw.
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
