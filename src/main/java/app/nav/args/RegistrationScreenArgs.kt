/*
 * Rebuilds the registration screen's arguments from the Bundle written by
 * ActionCheckEmailScreenToRegistrationScreen. fromBundle reads "email" first and then
 * "checkEmailResponse", and it fails fast with an exception rather than returning a partial
 * object. Both arguments are required and non-null, and neither has a default.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synoza.api.responses.CheckEmailResponse
import java.io.Serializable

data class RegistrationScreenArgs(
    public val email: String,
    public val checkEmailResponse: CheckEmailResponse,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RegistrationScreenArgs {
      // The Bundle's class loader is set before any read, so Parcelable or Serializable values can
      // be rebuilt as app classes.
      bundle.setClassLoader(RegistrationScreenArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        // A key that is present but holds null is rejected the same way as a missing key.
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      val __checkEmailResponse : CheckEmailResponse?
      if (bundle.containsKey("checkEmailResponse")) {
        if (Parcelable::class.java.isAssignableFrom(CheckEmailResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(CheckEmailResponse::class.java)) {
          // The Bundle holds the value as Parcelable or Serializable, and the safe-typed cast
          // turns an absent value into null, which the next check rejects.
          __checkEmailResponse = bundle.get("checkEmailResponse") as CheckEmailResponse?
          if (__checkEmailResponse == null) {
            throw IllegalArgumentException("Argument \"checkEmailResponse\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(CheckEmailResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"checkEmailResponse\" is missing and does not have an android:defaultValue")
      }
      return RegistrationScreenArgs(__email, __checkEmailResponse)
    }
  }
}
