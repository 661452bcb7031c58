package common

import android.content.Context
import app.catalog2.AccountProviderManager
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the [AccountProviderManager] from the context and the service manager. */
class AccountProviderManagerFactory(
    private val contextProvider: d_2<Context>,
    private val serviceManagerProvider: d_2<ServiceManager>
) : d_2<AccountProviderManager> {
    override fun get(): AccountProviderManager =
        AccountProviderManager(contextProvider.get(), serviceManagerProvider.get())
}
