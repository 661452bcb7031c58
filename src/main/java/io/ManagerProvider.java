/*
 * Provider that builds a new CollectionRepository on each get; Holder keeps one shared provider.
 */
package io;

public final class ManagerProvider implements ct.d_2 {
    @Override
    public final Object get() {
        return new CollectionRepository();
    }

    public static final class Holder {
        public static final ManagerProvider INSTANCE = new ManagerProvider();
    }
}
