/*
 * Holds the dependencies the sign-in screen reads: account providers, the current service and
 * cached device info, plus an analytics tracker; it adds no logic beyond its constructor
 * properties.
 */
package app.di6

import androidx.lifecycle.z0_2
import app.analytics.AnalyticsTracker
import app.catalog2.AccountProviderManager
import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager

class SignInViewModel constructor(
    val clientConfigRepository: AccountProviderManager,
    val serviceManager: ServiceManager,
    val generalInfo: Cache,
    val analyticsTracker: AnalyticsTracker
) : z0_2()
