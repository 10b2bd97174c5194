package app.nav.args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The argument "token" of a password reset link, as MainActivity.handleIntent passes it; required. */
data class PasswordResetArgs(
    public val token: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PasswordResetArgs =
      PasswordResetArgs(requireNotNull(bundle.getString("token")) { "Required argument \"token\" is missing" })
  }
}
