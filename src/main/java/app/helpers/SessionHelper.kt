/*
 * Records app usage sessions and uploads them. start() loads the stored sessions, appends the
 * current one and posts the whole list. stop() writes the end time onto the last stored session.
 * Both use one DataCache of Session lists, so stop() closes the current session only after start()
 * has written it. A large reward returned by the upload is emitted on a shared flow.
 */
package app.helpers

import app.util2.EventStateFlow
import com.synoza.App
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.LargeReward
import com.synoza.models.Session
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import logging.JsonStreamHelper

object SessionHelper {
    private val sessionStore = lazy {
        DataCache("sessions", ListSerializer(Session.serializer()))
    }
    private val rewardCache = lazy { EventStateFlow<LargeReward>() }
    /**
     * Kept so that calling start() again cancels the earlier upload before launching a new one.
     */
    private var sessionJob: Job? = null

    internal fun getSessionStore() = sessionStore.value

    fun start() {
        val start = System.currentTimeMillis()
        sessionJob?.cancel()
        sessionJob = GlobalScope.launch(Dispatchers.IO) {
            val sessions = (getSessionStore().read() ?: listOf()).toMutableList()
            val formatter = DateFormat.getDateTimeInstance()
            sessions.forEachIndexed { i, s ->
                JsonStreamHelper.log("session[$i]: ${formatter.format(s.start)} <> ${formatter.format(s.end)}", "SESSIONS")
            }
            // The current session is appended only for the upload, and it begins and ends at the
            // same instant.
            sessions.add(Session(start, start))
            try {
                val data = runRetrofit { App.instance.api.postSessions(sessions) }
                getSessionStore().delete()
                sessions.clear()
                data.rewards?.large?.let {
                    rewardCache.value.emit(it)
                }
            } catch (e: ApiException) {
                // the pending sessions are kept and sent on the next start
                sessions.removeAt(sessions.lastIndex)
            }
            // Added again in both paths so that it is the last stored entry for stop() to close.
            // After a success the store holds only this session; after a failure, for example, two
            // pending sessions become three.
            sessions.add(Session(start, start))
            withContext(Dispatchers.IO) {
                getSessionStore().write(sessions)
            }
        }
    }

    fun stop() {
        GlobalScope.launch {
            val stop = System.currentTimeMillis()
            val pendingSessions = withContext(Dispatchers.IO) { getSessionStore().read() ?: listOf() }
            if (pendingSessions.isNotEmpty()) {
                pendingSessions.last().end = stop
                withContext(Dispatchers.IO) {
                    getSessionStore().write(pendingSessions)
                }
            }
        }
    }

}
