/*
 * Holds the homework id for the homework screen and rebuilds it from a navigation argument Bundle.
 */
package app.homework

import android.os.Bundle

data class HomeworkScreenArgs(val homeworkId: Int) : androidx.navigation.NavArgs {
  companion object {
    @JvmStatic

    fun fromBundle(bundle: Bundle): HomeworkScreenArgs {
      bundle.classLoader = HomeworkScreenArgs::class.java.classLoader
      // A missing key throws instead of falling back to 0, which is what getInt would return.
      if (bundle.containsKey("homeworkId")) {
        val homeworkId : Int
        homeworkId = bundle.getInt("homeworkId")
        return HomeworkScreenArgs(homeworkId)
      } else {
        throw IllegalArgumentException("Required argument \"homeworkId\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
