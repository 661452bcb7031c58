package authorization

import app.analytics.AnalyticsTracker
import app.authorization.EmailConsentViewModel
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Builds a fresh EmailConsentViewModel on every get() from the current values of its providers.
 */
class EmailConsentViewModelProvider(
    private val serviceManager: ct.d_2<ServiceManager>,
    private val analyticsTracker: ct.d_2<AnalyticsTracker>
) : ct.d_2<EmailConsentViewModel> {

    override fun get(): EmailConsentViewModel = EmailConsentViewModel(serviceManager.get(), analyticsTracker.get())
}
