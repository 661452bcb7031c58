/*
 * Hands a valid ReadingStats batch to the download executor, using the upload task when online and
 * ReadingMapStatsTask otherwise; invalid batches are dropped.
 */
package app.statistics

import app.core.DownloadManager
import app.core.NetworkUtils
import app.stats.ReadingStats
import com.evsanor.pressreader.android.core.net.ArticlesApi

class StatisticsSender(
    val articlesApi: ArticlesApi
) {
    fun sendStatistics(entity: ReadingStats) {
        if (!entity.isValid()) return
        if (NetworkUtils.isOnline()) {
            DownloadManager.executor.execute(StatisticsUploadTask(this, entity))
        } else {
            DownloadManager.executor.execute(ReadingMapStatsTask(this, entity))
        }
    }
}
