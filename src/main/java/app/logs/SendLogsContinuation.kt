package app.logs

import app.helpers.FileLogger
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.ui.logs.LogsScreen
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend inline fun LogsScreen.sendLogs(
    logItem: LogItem
) = try {
    val file = File(FileLogger.logDir, logItem.filename)
    val body = file.asRequestBody(null)
    val part = MultipartBody.Part.createFormData("file", logItem.filename, body)
    // Only ApiException is caught. Any other failure propagates to the caller.
    runRetrofit { apiService().uploadLogs(part) }
    alertBuilder?.show(getString(R.string.logs_sent_successfully))

    // The local file is removed only after the upload succeeds, whether or not the alert can be shown.
    delete(logItem)
} catch(e: ApiException) {
    showErrorPopup(getString(R.string.common_error), e.message ?: "")
}
