package auth

import app.auth.AuthorizationManager
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

/**
 * An authorization step run off the main thread. Type 0 registers the device with the default
 * service and returns that service.
 */
class AuthorizationTask(val type: Int, val manager: AuthorizationManager) : Callable<Service?> {
    override fun call(): Service? = when (type) {
        0 -> manager.getDefaultService()
        else -> null
    }
}
