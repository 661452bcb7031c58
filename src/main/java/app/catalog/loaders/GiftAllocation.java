/*
 * Starts a gift allocation by POSTing to the campaign's allocategift path on the default service.
 * It also starts a subscription by cid on the app's current service, and returns both operations
 * wrapped together in one rt.a_2.
 */
package app.catalog.loaders;

import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.core.Service;

import app.di4.PressReaderApp;
import services.ServiceProvider;

public final class GiftAllocation {

    public static rt.a_2 allocateGift (String campaign, String cid){
            // The path is built from the campaign id, so a null or empty campaign still produces a
            // request.
            wt.v_2 request = new RestRequest(ServiceProvider.getDefault(), android.support.v4.media.b_2.a("gifts/campaigns/", campaign, "/allocategift/")).post();

            rt.k_2 single =  new rt.k_2<>(request);

            NewspaperSubscriptionManager manager = new NewspaperSubscriptionManager();
            Service service = PressReaderApp.getInstance().getServiceManager().getCurrentService();
            // This request uses the current service from the app's service manager, not the
            // default service used for the POST.
            wt.n_2 subscriptionDirectory = manager.subscribeByCid(service, cid, true);

            return new rt.a_2(single, subscriptionDirectory);
    }


   public static final class GiftAllocationHolder {
   }
}
