package com.synoza.ui

import com.synoza.App
import org.junit.rules.ExternalResource
import stubs.server.ApiServer

/** One API replacement for a test class (as its @ClassRule), with the app pointed at it. */
class ServerRule : ExternalResource() {
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer().start()
        System.setProperty(App.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() = server.stop()
}
