/*
 * Executor task that serializes one ReadingStats batch to JSON and posts it. It stamps time and
 * offset on the session, builds the body, picks a service and its token, and chooses the endpoint
 * by session type. Each failure ends the task quietly, at most logging.
 */
package app.statistics

import android.net.Uri
import android.text.TextUtils
import app.core.DownloadManager
import app.di4.PressReaderApp
import app.logging.Logger
import app.resources.ResourceDownloader
import app.stats.ReadingStats
import app.url.UrlBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.net.ArticlesApi
import com.evsanor.pressreader.android.core.net.AuthService
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.util.Calendar
import java.util.concurrent.TimeUnit

class StatisticsUploadTask(
    val sender: StatisticsSender,
    val session: ReadingStats
) : DownloadManager.BaseTask() {
    override fun run() {
        if (!session.isValid()) return
        val timeZone = Calendar.getInstance().timeZone
        // Minutes to add to local time to reach UTC, so zones east of UTC give negative values:
        // raw +1 h plus 1 h DST savings, when in effect, gives -120.
        val offsetMinutes = -TimeUnit.MINUTES.convert(
            timeZone.getOffset(System.currentTimeMillis()).toLong(),
            TimeUnit.MILLISECONDS
        )
        session.userTimeOffset = offsetMinutes.toString()
        session.userCurrentTime = session.formatter.format(System.currentTimeMillis())
        val frames = JsonArray().apply {
            session.frames.forEach { add(it.toJson()) }
        }
        val data = JsonObject().apply {
            addProperty("userCurrentTime", session.userCurrentTime)
            addProperty("userTimeOffset", session.userTimeOffset)
            addProperty("view", session.view)
            // Book views put the frames under events, and all other views put them under frames.
            if (session.view == "Book") {
                add("events", frames)
            } else {
                add("frames", frames)
            }
            // These blocks come from ReadingStats itself rather than from this batch.
            add("device", ReadingStats.device)
            add("os", ReadingStats.os)
            add("application", ReadingStats.application)
            add("session", ReadingStats.session)
        }
        val json = data.toString()
        if (TextUtils.isEmpty(json)) return
        val serviceManager = app.di4.PressReaderApp.getInstance().getServiceManager()
        val serviceCount = serviceManager.services.size
        // With no services, the service is null. A single-service setting takes the first
        // registered service; otherwise the default service is used.
        val service = when {
            serviceCount == 0 -> null
            serviceManager.config.settings.singleService -> serviceManager.services.values.first()
            else -> serviceManager.defaultService
        }
        // A token failure is logged and aborts the upload, as an empty token does below.
        val token = try {
            AuthService.retrieveToken(service)
        } catch (e: AuthService.TokenRetrievalException) {
            Logger.instance.d(e)
            return
        }
        if (TextUtils.isEmpty(token)) return
        // Book views are posted to the event collector, others to the online view service
        val url = if (session.type == 4) {
            // Type 4 takes the first queued base URL of the book events resource and appends the
            // batch path with the URL-encoded token; an empty base gives null, and the upload is
            // skipped.
            val bookEventsBaseUrl = ResourceDownloader.bookEventsResource.peekQueueHead()
            if (TextUtils.isEmpty(bookEventsBaseUrl)) null
            else UrlBuilder.create(bookEventsBaseUrl)
                .append("v1/collect/batch/?accessToken=" + Uri.encode(token))
                .toString()
        } else {
            // Other types build a ReadArticles/Add URL from the online view resource for the
            // chosen service and token.
            ResourceDownloader.onlineViewResource.buildAccessUrl(service, token, "ReadArticles/Add")
        }
        if (url.isNullOrEmpty()) return
        var connection: HttpURLConnection? = null
        try {
            connection = ArticlesApi.openConnection(url)
            OutputStreamWriter(connection.outputStream, "UTF-8").use { it.write(json) }
            // Reading responseCode completes the request; its value is discarded.
            connection.responseCode
        } catch (e: MalformedURLException) {
            Logger.instance.d(e)
        } catch (e: ProtocolException) {
            Logger.instance.d(e)
        } catch (e: IOException) {
            Logger.instance.d(e)
        } finally {
            // This runs on every path; if opening failed, connection is still null and nothing
            // happens.
            connection?.disconnect()
        }
    }
}
