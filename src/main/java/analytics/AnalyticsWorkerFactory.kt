package analytics

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.analytics5.AnalyticsService
import javax.inject.Provider

/**
 * Creates [AnalyticsWorker]s, each with the analytics service that the provider returns then.
 */
class AnalyticsWorkerFactory(
    private val analyticsServiceProvider: Provider<AnalyticsService>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker = AnalyticsWorker(appContext, workerParameters, analyticsServiceProvider.get())
}
