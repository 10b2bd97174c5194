package app.result

import androidx.activity.result.ActivityResultRegistry

/**
 * Allows the [activityResultRegistry] to be accessed indirectly through a dependency on the [ActivityResultRegistryOwner].
 */
interface ActivityResultRegistryOwner {

	/**
	 * The [ActivityResultRegistry] of this owner.
	 */
	val activityResultRegistry: ActivityResultRegistry

}
