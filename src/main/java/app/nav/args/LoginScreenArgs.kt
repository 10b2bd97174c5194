package app.nav.args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.synoza.models.Company

/** The arguments "email" and "company" that the navigation graph gives the login screen (and the request screen); both required. */
data class LoginScreenArgs(
    public val email: String,
    public val company: Company,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoginScreenArgs {
      // Set before any read, so the parcelled Company is unmarshalled with this app's class loader.
      bundle.setClassLoader(LoginScreenArgs::class.java.classLoader)
      val email = requireNotNull(bundle.getString("email")) { "Required argument \"email\" is missing" }
      @Suppress("DEPRECATION")
      val company = requireNotNull(bundle.getParcelable<Company>("company")) { "Required argument \"company\" is missing" }
      return LoginScreenArgs(email, company)
    }
  }
}
