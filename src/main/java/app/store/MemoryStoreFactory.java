package app.store;

import app.inject.Provider;

/**
 * Builds a new, empty MemoryStore on every get().
 */
public final class MemoryStoreFactory implements Provider<MemoryStore> {

    public static final class Holder {
        public static final MemoryStoreFactory instance = new MemoryStoreFactory();
    }

    @Override
    public final MemoryStore get() {
        return new MemoryStore();
    }
}
