package com.evsanor.pressreader.android.core.analytics.customprofiles

import java.net.HttpURLConnection
import java.net.URL

/**
 * The tracker of type-2 profiles: each event URL is posted (with an empty body) in the background.
 * Failures are logged and dropped.
 */
class TypeTwoTracker : UrlTracker {

    override fun track(url: String) {
        io.reactivex.Completable.fromAction { send(url) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({}, { xz.a_2.a.d(it) })
    }

    private fun send(url: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(0)
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            connection.outputStream.close()
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }
}
