package common

import android.content.Context
import app.core.ServiceReachabilityMonitor
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2
import settings.PreferenceRepository

/** Builds the [AccountSession]. */
class AccountSessionFactory(
    private val contextProvider: d_2<Context>,
    private val preferenceRepositoryProvider: d_2<PreferenceRepository>,
    private val serviceManagerProvider: d_2<ServiceManager>,
    private val serviceRepositoryProvider: d_2<ServiceReachabilityMonitor>
) : d_2<AccountSession> {
    override fun get(): AccountSession = AccountSession(
        contextProvider.get(),
        preferenceRepositoryProvider.get(),
        serviceManagerProvider.get(),
        serviceRepositoryProvider.get()
    )
}
