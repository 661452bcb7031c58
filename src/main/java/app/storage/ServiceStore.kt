package app.storage

import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service

/**
 * Persists changes made to a service (base url, reachability, profile) into the stored list.
 */
object ServiceStore {
    @JvmStatic
    fun save(service: Service) {
        val name = service.name ?: return
        val manager = PressReaderApp.getInstance().serviceManager
        manager.services.put(name, service)
        manager.onServicesChanged()
    }
}
