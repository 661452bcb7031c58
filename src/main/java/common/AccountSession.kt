package common

import android.content.Context
import app.core.ServiceReachabilityMonitor
import com.evsanor.pressreader.android.core.ServiceManager
import settings.PreferenceRepository

/** The user's account session, over the preferences, the services and their reachability. */
class AccountSession(
    val context: Context,
    val preferenceRepository: PreferenceRepository,
    val serviceManager: ServiceManager,
    val serviceRepository: ServiceReachabilityMonitor
)
