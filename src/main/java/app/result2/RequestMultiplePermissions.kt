/*
 * Requests several permissions by name. getSynchronousResult answers without launching when
 * nothing is requested or all are already granted. Otherwise parseResult maps each returned name
 * to whether it was granted.
 */
package app.result2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent =
        Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): Output<Map<String, Boolean>>? {
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        // An empty request yields an empty map. Any permission not yet granted yields null, so the
        // request must be launched.
        return if (input.isEmpty()) {
            Output(emptyMap())
        } else if (allGranted) {
            Output(input.associateWith { true })
        } else {
            null
        }
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A non-OK result, or a missing intent or extra, gives an empty map.
        if (resultCode != Activity.RESULT_OK || intent == null) return mapOf()

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return mapOf()

        val result = List(grantResults.size) {
            grantResults[it] == PackageManager.PERMISSION_GRANTED
        }
        // zip stops at the shorter array, so names [A, B] with results [GRANTED] give only A to
        // true; filterNotNull runs before zip, so a null name shifts later pairings.
        return (permissions.filterNotNull() zip result).toMap()
    }
}
