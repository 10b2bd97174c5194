/*
 * Builds the navigation action from the email check screen to the registration screen and packs
 * the email and check response into a Bundle. The keys "email" and "checkEmailResponse" must match
 * the ones RegistrationScreenArgs.fromBundle reads.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.diya.pochatok.R
import com.synoza.api.responses.CheckEmailResponse
import java.io.Serializable

data class ActionCheckEmailScreenToRegistrationScreen(
    public val email: String,
    public val checkEmailResponse: CheckEmailResponse,
) : NavDirections {
  public override val actionId: Int = R.id.action_checkEmailScreen_to_registrationScreen

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("email", this.email)
      // The branch depends on the CheckEmailResponse class alone, so every instance is stored the
      // same way, and a class of neither type throws on each read.
      if (Parcelable::class.java.isAssignableFrom(CheckEmailResponse::class.java)) {
        result.putParcelable("checkEmailResponse", this.checkEmailResponse as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CheckEmailResponse::class.java)) {
        result.putSerializable("checkEmailResponse", this.checkEmailResponse as Serializable)
      } else {
        throw UnsupportedOperationException(CheckEmailResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
