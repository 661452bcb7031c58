package app.bookmarks;

import app.books.BooksSyncManager;
import app.inject.Provider;
import app.presenters.BookPresenter;
import app.startup.UserSettings;
import app.store.MemoryStore;

/** Builds the bookmarks manager from the books sync manager, the memory store, the session, the book presenter and the user settings. */
public final class BookmarksManagerFactory implements Provider<BookmarksManager> {
    public final javax.inject.Provider<BooksSyncManager> syncManagerProvider;
    public final javax.inject.Provider<MemoryStore> memoryStoreProvider;
    public final javax.inject.Provider<?> sessionProvider;
    public final javax.inject.Provider<BookPresenter> bookPresenterProvider;
    public final javax.inject.Provider<?> userSettingsProvider;

    public BookmarksManagerFactory(javax.inject.Provider<BooksSyncManager> syncManagerProvider,
                                   javax.inject.Provider<MemoryStore> memoryStoreProvider,
                                   javax.inject.Provider<?> sessionProvider,
                                   javax.inject.Provider<BookPresenter> bookPresenterProvider,
                                   javax.inject.Provider<?> userSettingsProvider) {
        this.syncManagerProvider = syncManagerProvider;
        this.memoryStoreProvider = memoryStoreProvider;
        this.sessionProvider = sessionProvider;
        this.bookPresenterProvider = bookPresenterProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    @Override
    public BookmarksManager get() {
        return new BookmarksManager(syncManagerProvider.get(), memoryStoreProvider.get(), sessionProvider.get(),
                bookPresenterProvider.get(), (UserSettings) userSettingsProvider.get());
    }
}
