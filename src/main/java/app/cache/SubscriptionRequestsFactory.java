package app.cache;

import ct.d_2;

/**
 * Builds a new, empty SubscriptionRequests store on every get(); INSTANCE is the one shared
 * factory.
 */
public final class SubscriptionRequestsFactory implements d_2<SubscriptionRequests> {

    public static final class InstanceHolder {
        public static final SubscriptionRequestsFactory INSTANCE = new SubscriptionRequestsFactory();
    }

    @Override
    public final SubscriptionRequests get() {
        return new SubscriptionRequests();
    }
}
