package downloads

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Creates [DownloadWorker]s; it needs no dependencies, so one shared instance serves the app.
 */
class DownloadWorkerFactory : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker = DownloadWorker(appContext, workerParameters)

    object InstanceHolder {
        @JvmField
        val INSTANCE = DownloadWorkerFactory()
    }
}
