/*
 * Reads subscriptionStatus from a ProductCatalog, and supplies a one-entry iterator of
 * MainDispatcherFactory instances.
 */
package app.catalog.loaders;

import app.core.ProductCatalog;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class SubscriptionStatusExtractor implements mt.i_2 {
    @Override
    public Object apply(Object obj) {
        return ((ProductCatalog)obj).subscriptionStatus;
    }

    public static Iterator loadProviders() {
        try {
            // The list holds exactly one rx.b_2; any Throwable thrown while it is built is
            // rethrown as ServiceConfigurationError with the same message.
            return Arrays.asList(new MainDispatcherFactory[] {
                new rx.b_2()
            }).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }
}
