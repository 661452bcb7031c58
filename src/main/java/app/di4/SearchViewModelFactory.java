/*
 * Returns a new SearchViewModel on every get(), so no two callers share one through this factory.
 */
package app.di4;

import app.search.SearchViewModel;

public final class SearchViewModelFactory implements ct.d_2 {
    public final ContextModule module;

    public SearchViewModelFactory(ContextModule dialogCancelListener) {
        this.module = dialogCancelListener;
    }

    @Override
    public final Object get() {
        return new SearchViewModel();
    }
}
