/*
 * Builds a default OkHttpClient, and VimeoLoader hands the shared instance to lazy().
 */
package app.video.vimeo

import okhttp3.OkHttpClient

class VimeoHttpClientFactory : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .build()
    }

    companion object {
        val instance = VimeoHttpClientFactory()
    }

}
