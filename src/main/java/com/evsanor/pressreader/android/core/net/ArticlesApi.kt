package com.evsanor.pressreader.android.core.net

import java.net.HttpURLConnection
import java.net.URL

/** Sends article reading data to the content server. */
open class ArticlesApi {

    companion object {
        private const val TIMEOUT_MS = 30_000

        /** A connection ready to POST a UTF-8 JSON body to [url]. */
        @JvmStatic
        fun openConnection(url: String): HttpURLConnection {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.useCaches = false
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            return connection
        }
    }
}
