/*
 * Builds one of two objects from two providers, chosen by kind. Kind 0 makes a BookLibrarySync
 * from a CatalogRepository and a MyLibraryCatalog. Any other kind makes a PublicationsHubViewModel
 * from a StringResolver and a PublicationsSearchViewModel.
 */
package app.di3;

import app.catalog4.CatalogRepository;
import app.core.StringResolver;
import app.hub.PublicationsHubViewModel;
import app.library3.MyLibraryCatalog;
import app.search.PublicationsSearchViewModel;
import javax.inject.Provider;

public final class PairProviderFactory implements ct.d_2 {

    public final Provider firstProvider;
    public final Provider secondProvider;

    public final int kind;

    public PairProviderFactory(ct.d_2 firstProvider, ct.d_2 secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Each call creates a new instance, and the providers must supply the types this kind
        // expects or the casts fail.
        switch (kind) {
            case 0:
                return new BookLibrarySync((CatalogRepository) this.firstProvider.get(), (MyLibraryCatalog) this.secondProvider.get());
            default:
                return new PublicationsHubViewModel((StringResolver) this.firstProvider.get(), (PublicationsSearchViewModel) this.secondProvider.get());
        }
    }
}
