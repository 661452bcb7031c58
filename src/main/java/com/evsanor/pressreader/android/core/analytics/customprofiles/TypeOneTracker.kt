package com.evsanor.pressreader.android.core.analytics.customprofiles

import java.net.HttpURLConnection
import java.net.URL

/**
 * The tracker of type-1 profiles: each event is a pixel request, a GET of the event's URL, sent
 * in the background. Failures are logged and dropped.
 */
class TypeOneTracker(private val profile: Actions) : UrlTracker {

    override fun track(url: String) {
        io.reactivex.Completable.fromAction { send(url) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({}, { xz.a_2.a.d(it) })
    }

    private fun send(url: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val code = connection.responseCode
            if (code >= 400) {
                xz.a_2.a.c("Profile ${profile.id} tracking answered $code")
            }
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 15_000
    }
}
