package auth

import app.auth.AuthorizationManager
import app.push.PushTokenTransfer
import app.startup.Cache
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the [AuthorizationManager], as [app.auth.ReaderFactory] does. */
class AuthorizationManagerFactory(
    private val userSettingsProvider: d_2<UserSettings>,
    private val cacheProvider: d_2<Cache>,
    private val serviceManagerProvider: d_2<ServiceManager>,
    private val pushTokenTransferProvider: javax.inject.Provider<out PushTokenTransfer>
) : d_2<AuthorizationManager> {
    override fun get(): AuthorizationManager = AuthorizationManager(
        userSettingsProvider.get(),
        cacheProvider.get(),
        serviceManagerProvider.get(),
        pushTokenTransferProvider.get()
    )
}
