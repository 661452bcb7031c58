/*
 * Provider that builds a new CollectionsViewModel on each get call, passing it the StringResolver
 * taken from its one injected provider.
 */
package app.di.feature;

import app.core.StringResolver;
import inject.Provider;


public final class PagedFactory implements Provider {
    public final javax.inject.Provider<StringResolver> p1;

    public PagedFactory(Provider p1Provider) {
        this.p1 = p1Provider;
    }

    @Override // inject.Provider
    public final Object get() {
        return new CollectionsViewModel(this.p1.get());
    }
}
