package comments

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

/**
 * Creates [CommentsWorker]s; both providers are asked again for each worker.
 */
class CommentsWorkerFactory(
    private val serviceManagerProvider: Provider<ServiceManager>,
    private val appConfigurationProvider: Provider<AppConfiguration>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker =
        CommentsWorker(
            appContext,
            workerParameters,
            serviceManagerProvider.get(),
            appConfigurationProvider.get(),
        )
}
