package app.authorization

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.RestRequest
import logging.Logger

/**
 * Unlinks sign-in providers from the user's profile on the content server
 * (DELETE profile/ExternalSystems/{provider id}). Requests run in the background; failures are
 * only logged.
 */
class ProviderAccountService(
    private val serviceManager: ServiceManager,
    private val disposables: lt.a_2
) {

    /** Unlinks [providerId] from the profile of the current service; nothing without one. */
    fun removeProvider(providerId: String) {
        val service = serviceManager.getCurrentService() ?: return
        unregisterDevice(service, providerId)
    }

    /** Unlinks [providerId] from the profile that [service] is signed in to. */
    fun unregisterDevice(service: Service, providerId: String) {
        val request = RestRequest(service, "profile/ExternalSystems/$providerId")
        disposables.b(request.delete().subscribe({ }, { error -> Logger.d(error) }))
    }
}
