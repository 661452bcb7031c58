/*
 * Applies one email-consent switch change: posts a settings event, logs the new value under
 * analyticsName, then stores it in the owner's promo or news field, while any other option changes
 * no field.
 */
package app.authorization

import bus.EventBus
import app.events.AccountSettingChanged
import functional.ThrowingRunnable

class ConsentOptionRunnable(
    val owner: EmailConsentViewModel,
    val analyticsName: String,
    val enabled: Boolean,
    val option: EmailConsentViewModel.EmailOption
) : ThrowingRunnable {
    override fun run() {
        // The bus event is posted only when the owner currently holds a service.
        owner.service?.let {
            EventBus.instance.post(AccountSettingChanged(it))
        }
        owner.analyticsTracker.logConsentChanged(analyticsName, enabled)
        when (option){
            EmailConsentViewModel.EmailOption.PROMO -> {
                owner.promoConsent = enabled
            }
            EmailConsentViewModel.EmailOption.NEWS -> {
                owner.newsConsent = enabled
            }
            else -> {
            }
        }
    }
}
