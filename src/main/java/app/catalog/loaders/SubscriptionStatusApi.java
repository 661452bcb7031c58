/*
 * Loads the user's subscription state for a service, mainly through fetchSubscriptionStatus, which
 * runs the get-subscription-status XML call and fills a ProductCatalog. The other methods wrap
 * that call or expose the catalog's subscriptionStatus field, and a further method checks trial
 * eligibility over REST.
 */
package app.catalog.loaders;

import com.google.gson.annotations.Expose;
import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.core.ProductCatalog;
import app.eventbus.EventBus;
import app.events.UserSubscriptionLoadedEvent;
import app.logging.Logger;

public final class SubscriptionStatusApi
{
    public static final class ExternalAccountInfo
    {
        @Expose
        public String externalId;
        @Expose
        public String provider;
    }

    public static wt.v_2 statusSingle(Service service)
    {
        // Deferred: the request runs only when the wt.p_2 calls the callable, not when this method
        // returns.
        Callable callable = () -> fetchSubscriptionStatus(service);
        return new wt.p_2<>(callable).p(fu.a_2.c);
    }

    /** The user's subscription status on the service, as {@link #statusSingle} loads it. */
    @SuppressWarnings("unchecked")
    public static io.reactivex.Single<ProductCatalog> loadSubscriptionInfo(Service service)
    {
        return statusSingle(service);
    }

    public static wt.r_2 statusStream(Service service)
    {
        tt.g_2 status = statusObservable(service);
        ProductCatalog emptyCatalog = new ProductCatalog();
        // An empty ProductCatalog is paired with the status source here, and
        // SubscriptionStatusExtractor then reads subscriptionStatus from whichever catalog comes
        // through.
        tt.d_2 fallback = new tt.d_2<>(emptyCatalog);
        tt.h_2 withFallback = new tt.h_2<>(status, fallback);
        tt.i_2 single = new tt.i_2<>(withFallback);
        SubscriptionStatusExtractor extractor = new SubscriptionStatusExtractor();
        return new wt.r_2<>(single, extractor);
    }

    public static ProductCatalog fetchSubscriptionStatus(Service service)
    {
        ProductCatalog result = new ProductCatalog();
        XmlRequest request = new XmlRequest("get-subscription-status", false);
        try
        {
            // Both listeners write into result while send parses the answer, so they must be bound
            // before sendWithTimeouts.
            request.root.getChild("account-status").setStartElementListener(new SubscriptionAttributesListener(result));
            request.root.getChild("bundles").getChild("bundle").setStartElementListener(new BundleInfoParser2(result));
            request.sendWithTimeouts(3000, 30000, service, null);
            // Stored on the service and announced only after a complete parse.
            service.productCatalog = result;

            EventBus.instance.post(new UserSubscriptionLoadedEvent(service, result));
            return result;
        }
        catch (Throwable e)
        {
            // Any failure is logged and gives null; service.productCatalog keeps its old value and
            // no event is posted.
            Logger.log(e);
            return null;
        }
    }

    /**
     * Whether the service lets the account start a trial, as its trial eligibility endpoint
     * answers; a failed request counts as not eligible.
     */
    public static wt.t_2<com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse> getStatus(Service service)
    {
        return new wt.r_2<>(
                new com.evsanor.pressreader.android.core.net.RestRequest(service, "subscriptions/trial/eligibility").get(),
                new TrialEligibilityMapper(service)
        ).k(new com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse());
    }

    /** The subscription status of the service, fetched now, as {@link #fetchSubscriptionStatus}. */
    public static ProductCatalog getServiceInfo(Service service)
    {
        return fetchSubscriptionStatus(service);
    }

    public static tt.g_2 statusObservable(final Service service)
    {
        SubscriptionStatusOnSubscribe source = new SubscriptionStatusOnSubscribe(service);
        tt.c_2 create = new tt.c_2<>(source);
        // The same scheduler fu.a_2.c that statusSingle uses, checked non-null by ot.b_2.b before
        // it is attached.
        jt.r_2 scheduler = fu.a_2.c;
        ot.b_2.b(scheduler, "scheduler is null");
        return new tt.g_2<>(create, scheduler);
    }
}
