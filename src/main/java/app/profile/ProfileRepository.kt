package app.profile

import app.core.ServiceLocator
import com.evsanor.pressreader.android.core.Service

/**
 * The user's profile as the catalog load needs it: the services (accounts) the user has, loaded
 * from storage when not yet loaded.
 */
object ProfileRepository {
    @JvmStatic
    fun loadProfile(): jt.s_2<List<Service>> = wt.p_2 {
        val manager = ServiceLocator.getInstance().getServiceManager()
        manager.ensureServicesLoaded()
        manager.getServices()
    }
}
