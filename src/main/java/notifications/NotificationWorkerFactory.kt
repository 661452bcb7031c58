package notifications

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Creates [NotificationWorker]s; it needs no dependencies, so one shared instance serves the app.
 */
class NotificationWorkerFactory : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker = NotificationWorker(appContext, workerParameters)

    object InstanceHolder {
        @JvmField
        val INSTANCE = NotificationWorkerFactory()
    }
}
