package app.di4;

import app.search.SearchViewModel;

/**
 * Returns a new SearchViewModel on every call, with no instance shared.
 */
public final class SearchViewModelFactory implements ct.d_2 {
    public final DialogCancelListener module;

    public SearchViewModelFactory(DialogCancelListener dialogCancelListener) {
        this.module = dialogCancelListener;
    }

    @Override
    public final Object get() {
        return new SearchViewModel();
    }
}
