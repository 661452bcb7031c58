/*
 * Provider that creates a new CatalogUiState on each get; Holder keeps one shared provider.
 */
package io;

public final class ProviderFactory implements ct.d_2 {
    @Override
    public final Object get() {
        return new CatalogUiState();
    }

    public static final class Holder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }
}
