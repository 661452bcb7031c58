package app.settings

import android.content.Context
import app.catalog2.ServiceStateTracker
import app.di4.ContextModule
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the [ServiceStateTracker] from the context and the service manager. */
class ServiceStateTrackerFactory(
    private val module: ContextModule,
    private val contextProvider: d_2<Context>,
    private val serviceManagerProvider: d_2<ServiceManager>
) : d_2<ServiceStateTracker> {
    override fun get(): ServiceStateTracker = ServiceStateTracker(contextProvider.get(), serviceManagerProvider.get())
}
