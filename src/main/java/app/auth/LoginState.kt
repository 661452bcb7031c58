package app.auth

import com.evsanor.pressreader.android.core.Service

/**
 * Whether a service has a signed-in user.
 */
object LoginState {

    /** False for no service. */
    @JvmStatic
    fun isLoggedIn(service: Service?): Boolean = service != null && service.isLoggedIn()
}
