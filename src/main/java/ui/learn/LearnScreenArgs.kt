/*
 * Rebuilds the learn screen's arguments from a Bundle written under "deckId", "fragmentName" and
 * "fragmentArgs", as ActionLearnScreenSelf.arguments writes them. The bundle must hold deckId,
 * while the other two become null when their key is absent.
 */
package ui.learn

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class LearnScreenArgs(
    val deckId: Int,
    val fragmentName: String?,
    val fragmentArgs: Bundle? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LearnScreenArgs {
            // The class loader lets parcelled values inside the bundle be rebuilt with this app's
            // classes.
            bundle.setClassLoader(LearnScreenArgs::class.java.classLoader)
            val __deckId : Int
            if (bundle.containsKey("deckId")) {
                __deckId = bundle.getInt("deckId")
            } else {
                // deckId has no default, so a bundle without it fails here instead of quietly
                // yielding 0 from getInt.
                throw IllegalArgumentException("Required argument \"deckId\" is missing and does not have an android:defaultValue")
            }
            val __fragmentName : String?
            if (bundle.containsKey("fragmentName")) {
                __fragmentName = bundle.getString("fragmentName")
            } else {
                __fragmentName = null }
            val __fragmentArgs : Bundle?
            if (bundle.containsKey("fragmentArgs")) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    // Bundle is Parcelable, so this branch runs and casts the stored value back,
                    // and a key that holds null gives null.
                    __fragmentArgs = bundle.get("fragmentArgs") as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __fragmentArgs = null
                }
            return LearnScreenArgs(__deckId, __fragmentName, __fragmentArgs)
        }
    }
}
