package app.di4;

import app.core.DatabaseHelper;
import app.database.tables.LibraryTable;
import app.inject.Provider;

/** Builds a new books library table over the component's database helper on each get(). */
public final class CatalogStorageFactory implements Provider<LibraryTable> {
    public final ComponentConfig config;
    public final javax.inject.Provider<?> databaseHelperProvider;

    public CatalogStorageFactory(ComponentConfig config, javax.inject.Provider<?> databaseHelperProvider) {
        this.config = config;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public LibraryTable get() {
        return new LibraryTable((DatabaseHelper) databaseHelperProvider.get());
    }
}
