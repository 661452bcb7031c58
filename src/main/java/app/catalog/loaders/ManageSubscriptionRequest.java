/*
 * Builds the GET for a subscription's ManageSubscription case on the current service and pairs it
 * with ManageActionFinder in a wt.r_2.
 */
package app.catalog.loaders;

import app.service.ServiceProvider;
import com.evsanor.pressreader.android.core.net.RestRequest;

public final class ManageSubscriptionRequest {
    public static wt.r_2 createManageRequest(String subscription) {
        wt.v_2 request = new RestRequest(ServiceProvider.getService(), "subscriptions/behaviourprofiles/" + subscription + "/cases/ManageSubscription")
                .get();
        ManageActionFinder finder = new ManageActionFinder();
        return new wt.r_2<>(request, finder);
    }
}
