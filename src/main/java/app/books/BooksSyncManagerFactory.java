package app.books;

import app.inject.Provider;
import app.network.RequestClient;

/** Builds the books sync manager over the component's request client. */
public final class BooksSyncManagerFactory implements Provider<BooksSyncManager> {
    public final javax.inject.Provider<?> requestClientProvider;

    public BooksSyncManagerFactory(javax.inject.Provider<?> requestClientProvider) {
        this.requestClientProvider = requestClientProvider;
    }

    @Override
    public BooksSyncManager get() {
        return new BooksSyncManager((RequestClient) requestClientProvider.get());
    }
}
