package translation

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * WorkManager worker registered under this class in the app's worker factory. Nothing in the app
 * enqueues it or defines its input, so it has no job to run and reports failure rather than
 * claiming work it did not do.
 */
class TranslationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val serviceManager: ServiceManager,
) : Worker(context, workerParameters) {

    override fun doWork(): Result = Result.failure()
}
