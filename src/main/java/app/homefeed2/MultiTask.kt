/*
 * Acts as both a mapper and a consumer, dispatching on a fixed index, and treats the untyped
 * instance according to that index. As a mapper, indices 0 and 1 call a wrapped function and cast
 * its result, and any other index rewrites a catalog service's recent orders from a list of DTOs
 * in one transaction. As a consumer, indices 0 to 4 pass the value to a wrapped function, and any
 * other index posts a video comment for an AddCommentView on the io scheduler.
 */
package app.homefeed2

import android.database.DatabaseUtils
import app.catalog.loaders.ArticleReports
import app.catalog3.CatalogLoader
import app.di4.AppServices
import app.library2.CommentEventConsumer
import app.norviren.NorviRenDto
import app.search2.CompletionStatus
import app.ui.comments.ImageUploadCallback
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.google.gson.JsonElement
import functional.Mapper
import functional.ThrowingConsumer
import logging.Logger
import observers.ErrorConsumerObserver
import orders.RecentOrderStore
import schedulers.AppSchedulers
import video.VideoParser
import java.net.URLEncoder
import java.util.Locale

@Suppress("UNCHECKED_CAST")
class MultiTask(val index: Int, val instance: Any) : Mapper<Any?, Any?>, ThrowingConsumer<Any?> {
    /**
     * If the instance's type does not match its index (a function for 0 and 1, a CatalogLoader
     * otherwise), the cast throws ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        when (this.index) {
            0 -> return ((instance as (Any?) -> Any?).invoke(obj) as Boolean?)
            1 -> return ((instance as (Any?) -> Any?).invoke(obj) as CompletionStatus?)
            else -> {
                val service = (instance as CatalogLoader).service.id
                val list = obj as List<NorviRenDto>

                val dh = AppServices.getInstance().databaseHelper
                val sdb = dh.openDatabase()

                try {
                    sdb.beginTransaction();
                    // The service's existing orders are deleted inside the same transaction as the
                    // inserts, so a later failure also rolls back this delete.
                    RecentOrderStore.deleteForService(service, sdb)
                    // The InsertHelper prepares one insert statement, and the column indices are
                    // looked up once, before the loop reuses them for every row.
                    val ih = DatabaseUtils.InsertHelper(sdb, "my_library_recent_orders")
                    try {
                        val sidIndex = ih.getColumnIndex("service_id")
                        val cidIndex = ih.getColumnIndex("CID")
                        val dateIndex = ih.getColumnIndex("issue_date")
                        val widthIndex = ih.getColumnIndex("width")
                        val heightIndex = ih.getColumnIndex("height")
                        for (dto in list) {
                            ih.prepareForInsert()
                            ih.bind(sidIndex, service)
                            ih.bind(cidIndex, dto.cid)
                            // Null date, width or height fields are bound as SQL NULL; the date is
                            // stored as Date.time in epoch milliseconds, and width and height are
                            // converted with toInt.
                            dto.date?.let { ih.bind(dateIndex, it.time) } ?: ih.bindNull(dateIndex)
                            dto.width?.let { ih.bind(widthIndex, it.toInt()) } ?: ih.bindNull(widthIndex)
                            dto.height?.let { ih.bind(heightIndex, it.toInt()) } ?: ih.bindNull(heightIndex)
                            ih.execute()
                        }
                    } finally {
                        // The helper is closed even when a row fails, before the outer catch logs
                        // the error and the transaction ends.
                        ih.close()
                    }
                    sdb.setTransactionSuccessful()
                } catch (ex: Exception) {
                    Logger.log(ex)
                } finally {
                    sdb.endTransaction()
                }

                // Returns true even after a failed write was rolled back, because the exception is
                // only logged.
                return true
            }
        }
    }

    override fun accept(obj: Any?) {
        when (this.index) {
            // Indices 0 to 4 all treat the instance as a one-argument function and discard its
            // result.
            0, 1, 2, 3, 4 -> (instance as (Any?) -> Any?).invoke(obj);
            else -> {
                val host = instance as AddCommentView;
                val url = obj as String;
                // The view's handler gets an empty message before the request is built; nothing is
                // sent if the handler is null.
                host.handler?.sendEmptyMessage(200004);
                val service = host.commentsThread?.service;
                val reportNames = ArticleReports.REPORT_REASONS;
                val parsed = VideoParser.parse(url);
                val locale = Locale.US;
                val postResponse = RestRequest(service, "social/addcommentvideo");
                postResponse.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                // Form values are encoded so that '&' or '=' inside them does not split the body
                postResponse.responseBody =
                    (("videoUrl=" + URLEncoder.encode(url, "UTF-8") + "&" + "videoId=") +
                            URLEncoder.encode(parsed.videoId.toString(), "UTF-8") + "&") +
                            "videoMetaType=" + URLEncoder.encode(parsed.metaType.toString(), "UTF-8") + "&" +
                            "previewUrl=" + URLEncoder.encode(parsed.previewUrl.toString(), "UTF-8");
                // The request is subscribed on the io scheduler, so the network call runs off the
                // caller's thread.
                val commentSingle = postResponse.post()
                    .subscribeOn(AppSchedulers.io());
                // The observer is built from an ImageUploadCallback and a CommentEventConsumer,
                // both bound to the same view and URL.
                val bodyConsumer = ErrorConsumerObserver<JsonElement>(
                    ImageUploadCallback(host, url), CommentEventConsumer(1, host));
                commentSingle.subscribe(bodyConsumer);
                // The observer is registered with the view's disposables, so it is held alongside
                // the view's other subscriptions.
                host.disposables.add(bodyConsumer);
            }
        }
    }
}
