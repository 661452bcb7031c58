package app

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * The app's worker factory: hands each request to the factory registered for the worker class.
 * Every registered value is itself a [WorkerFactory]. For a worker class with no entry it returns
 * null, so WorkManager falls back to its own reflective creation.
 */
class WorkerFactories(private val factories: Map<Class<*>, Any>) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        val factory = factories.entries.firstOrNull { it.key.name == workerClassName }?.value
            ?: return null
        return (factory as WorkerFactory)
            .createWorker(appContext, workerClassName, workerParameters)
    }

    companion object {
        /** A provider that builds a new [WorkerFactories] over the map read from [factories]. */
        @JvmStatic
        fun create(factories: Provider<Map<Class<*>, Any>>): Provider<WorkerFactory> =
            Provider { WorkerFactories(factories.get()) }
    }
}
