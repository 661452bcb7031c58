/*
 * Wraps the purchase tags in a purchases element and sends them, with the service's activation
 * code, as an activation request through the injected RequestClient.
 */
package app.factories

import com.evsanor.pressreader.android.core.Service
import network.RequestClient
import app.activation.api.ActivationRequest

class InAppPurchaseSender(
    val requestHelper: RequestClient
) {
    /**
     * The tags are inserted into the body as given, with no escaping.
     */
    fun sendInAppPurchases(service: Service, purchaseTags: String?) = requestHelper.send(
        ActivationRequest(
            service.activationCode,
            SVC_PROCESS_INAPP_PURCHASES,
            " <purchases>$purchaseTags</purchases>"
        )
    )

    companion object {
        private const val SVC_PROCESS_INAPP_PURCHASES = "process-inapp-purchases"
    }
}
