package helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.diya.pochatok.R

/**
 * Opens [url] in the phone's browser; with [newTask] in a task of its own. With no app to open
 * it, a toast says so.
 */
fun openLink(activity: Activity, url: String, newTask: Boolean) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(activity, R.string.error_exception, Toast.LENGTH_SHORT).show()
    }
}
