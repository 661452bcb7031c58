package app

import androidx.work.WorkerFactory
import analytics.AnalyticsWorkerFactory
import app.analytics5.AnalyticsService
import app.component.CoreComponentImpl
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import comments.CommentsWorkerFactory
import javax.inject.Provider
import translation.TranslationWorkerFactory

/**
 * Holds the worker factories that need objects of the core component, and the worker factory
 * that serves them all. The fields are set once at startup, before the component is published.
 */
class WorkerComponent {
    lateinit var catalogWorkerFactory: CatalogWorkerFactory
    lateinit var translationWorkerFactory: TranslationWorkerFactory
    lateinit var commentsWorkerFactory: CommentsWorkerFactory
    lateinit var analyticsWorkerFactory: AnalyticsWorkerFactory
    lateinit var workerFactory: Provider<WorkerFactory>

    /**
     * The sources below ask the core component again on every get() and keep nothing.
     */
    class ServiceManagerSource(private val component: CoreComponentImpl) : Provider<ServiceManager> {
        override fun get(): ServiceManager = component.serviceManager()
    }

    /** The translation worker's requests run against the current service of this manager. */
    class TranslationServiceSource(private val component: CoreComponentImpl) : Provider<ServiceManager> {
        override fun get(): ServiceManager = component.serviceManager()
    }

    /** The comments worker's requests run against the current service of this manager. */
    class CommentsServiceSource(private val component: CoreComponentImpl) : Provider<ServiceManager> {
        override fun get(): ServiceManager = component.serviceManager()
    }

    class AppConfigurationSource(private val component: CoreComponentImpl) : Provider<AppConfiguration> {
        override fun get(): AppConfiguration = component.appConfiguration()
    }

    class AnalyticsServiceSource(private val component: CoreComponentImpl) : Provider<AnalyticsService> {
        override fun get(): AnalyticsService = component.analyticsService()
    }
}
