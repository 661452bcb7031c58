package translation

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

/**
 * Creates [TranslationWorker]s, each with the service manager that the provider returns then.
 */
class TranslationWorkerFactory(
    private val serviceManagerProvider: Provider<ServiceManager>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker = TranslationWorker(appContext, workerParameters, serviceManagerProvider.get())
}
