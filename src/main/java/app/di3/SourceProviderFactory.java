/*
 * Each get() builds a new CollectionBooksHolder from the CatalogRepository that the wrapped
 * provider supplies at that moment.
 */
package app.di3;

import app.catalog4.CatalogRepository;
import javax.inject.Provider;

public final class SourceProviderFactory implements ct.d_2 {

    public final Provider<CatalogRepository> sourceProvider;

    public SourceProviderFactory(ct.d_2 provider) {
        this.sourceProvider = provider;
    }

    @Override
    public final Object get() {
        return new CollectionBooksHolder(this.sourceProvider.get());
    }
}
