package offers

import android.os.Bundle
import androidx.navigation.NavArgs
import com.synoza.models.subjects.SubjectTree

/** The argument "subjectTree" that the navigation graph gives the offers list; required. */
data class OffersListScreenArgs(
    public val subjectTree: SubjectTree,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OffersListScreenArgs {
      // Set before any read, so the parcelled SubjectTree is unmarshalled with this app's class loader.
      bundle.setClassLoader(OffersListScreenArgs::class.java.classLoader)
      @Suppress("DEPRECATION")
      val subjectTree = requireNotNull(bundle.getParcelable<SubjectTree>("subjectTree")) { "Required argument \"subjectTree\" is missing" }
      return OffersListScreenArgs(subjectTree)
    }
  }
}
