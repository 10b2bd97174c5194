package app.result

import android.content.Intent
import app.result2.ActivityResultContract

/**
 * The activity results of the app's own contracts (app.result2): [register] gives a key a request
 * code and a [ContractLauncher]; [dispatchLaunch] starts the contract's activity for that code, and
 * [dispatchResult] hands its result, parsed by the contract, to the key's callback.
 */
abstract class ActivityResultRegistry {

    val keyToRequestCode = HashMap<String, Int>()

    /** The keys launched and waiting for their result. */
    val launchedKeys = ArrayList<String>()

    private val callbacks = HashMap<Int, Pair<ActivityResultContract<Any?, Any?>, ResultCallback>>()

    abstract fun dispatchLaunch(requestCode: Int, contract: ActivityResultContract<Any?, Any?>, input: Any?)

    @Suppress("UNCHECKED_CAST")
    fun register(key: String, contract: ActivityResultContract<*, *>, callback: ResultCallback): ContractLauncher {
        val requestCode = keyToRequestCode.getOrPut(key, RequestCodeGenerator)
        callbacks[requestCode] = contract as ActivityResultContract<Any?, Any?> to callback
        return ContractLauncher(this, key, contract)
    }

    /** An activity's result; false when [requestCode] is none of this registry's. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val contract = callbacks[requestCode]?.first ?: return false
        return dispatchResult(requestCode, contract.parseResult(data, resultCode))
    }

    /** A result known at once, or parsed from an activity's. */
    fun dispatchResult(requestCode: Int, result: Any?): Boolean {
        val callback = callbacks[requestCode]?.second ?: return false
        launchedKeys -= keyToRequestCode.filterValues { it == requestCode }.keys
        callback.onResult(result)
        return true
    }
}
