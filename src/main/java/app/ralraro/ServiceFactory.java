package app.ralraro;

import ct.d_2;

/**
 * Creates article flow view model.
 */
public final class ServiceFactory implements d_2 {

    public static final class Holder {
        public static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    /**
     * Returns a new RalraRoViewModel on every call; nothing is shared between calls.
     */
    @Override
    public final Object get() {
        return new RalraRoViewModel();
    }
}
