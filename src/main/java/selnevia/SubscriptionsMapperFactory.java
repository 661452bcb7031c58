package selnevia;

import ct.d_2;

/**
 * Builds a new SubscriptionsMapper on every get(); INSTANCE is the one shared factory.
 */
public final class SubscriptionsMapperFactory implements d_2 {

    public static final class InstanceHolder {
        public static final SubscriptionsMapperFactory INSTANCE = new SubscriptionsMapperFactory();
    }

    @Override
    public final Object get() {
        return new SubscriptionsMapper();
    }
}
