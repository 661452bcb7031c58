package app

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import catalog.CatalogWorker
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

/**
 * Creates [CatalogWorker]s, each with the service manager that the provider returns at that time.
 */
class CatalogWorkerFactory(
    private val module: CatalogModule,
    private val serviceManagerProvider: Provider<ServiceManager>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker = CatalogWorker(appContext, workerParameters, serviceManagerProvider.get())
}
