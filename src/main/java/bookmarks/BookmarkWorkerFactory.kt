package bookmarks

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Creates [BookmarkWorker]s; it needs no dependencies, so one shared instance serves the app.
 */
class BookmarkWorkerFactory : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker = BookmarkWorker(appContext, workerParameters)

    object InstanceHolder {
        @JvmField
        val INSTANCE = BookmarkWorkerFactory()
    }
}
