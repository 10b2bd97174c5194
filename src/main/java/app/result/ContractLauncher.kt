/*
 * Launches a contract through the registry using the request code registered under its key, and
 * fails fast when the key was never registered. It marks the key as launched before dispatching
 * and unmarks it if dispatch throws.
 */
package app.result

import app.result2.ActivityResultContract

/**
 * [ActivityResultLauncher] that launches its contract through the registry under its key.
 */
class ContractLauncher(

	private val registry: ActivityResultRegistry,

	private val key: String,

	private val contract: ActivityResultContract<Any?, Any?>

): ActivityResultLauncher<Any?>() {

	override fun launch2(input: Any?) {
		val requestCode = registry.keyToRequestCode[key]
		if (requestCode == null) {
			// error() throws an IllegalStateException.
			error(
				"Attempting to launch an unregistered ActivityResultLauncher with contract $contract " +
						"and input $input. You must ensure the ActivityResultLauncher is registered before " +
						"calling launch()."
			)
		} else {
			registry.launchedKeys.add(key)
			try {
				registry.dispatchLaunch(requestCode, contract, input)
			} catch (e: Exception) {
				// Removes the key again so a failed dispatch does not stay recorded as launched,
				// then rethrows the original exception to the caller.
				registry.launchedKeys.remove(key)
				throw e
			}
		}
	}

}
