package profile

import app.catalog.loaders.AccountApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.ConcurrentHashMap
import logging.Logger
import services.LoadState
import threading.SchedulerPool

/**
 * Loads the user profile of the services in [services] and keeps the load state of each, one
 * [ProfileState] per service name.
 */
class ProfileLoader(val services: ServiceManager) {
    private val states = ConcurrentHashMap<String, ProfileState>()

    /** The profile state of the service, made on first ask. */
    fun profileFor(service: Service): ProfileState =
        states.getOrPut(service.name.orEmpty()) { ProfileState() }

    /**
     * Fetches the signed-in user's profile of the service in the background and publishes it as
     * loaded from the network. A service without a signed-in user has no profile: nothing is
     * fetched. A failed fetch is logged and leaves the state as it was.
     */
    fun load(service: Service): Disposable {
        if (!service.isSignedIn) {
            return Disposables.disposed()
        }
        return AccountApi.loadUserInfo(service)
            .subscribeOn(SchedulerPool.background)
            .subscribe(
                { profileFor(service).update(LoadState.Loaded(it, true)) },
                { Logger.error(it) },
            )
    }
}
