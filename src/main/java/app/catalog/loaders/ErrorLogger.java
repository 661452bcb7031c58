package app.catalog.loaders;

/**
 * Consumer that passes each incoming Throwable to xz.a_2.a.
 */
public final class ErrorLogger implements mt.e_2 {
    @Override
    public final void accept(Object obj) {
        xz.a_2.a((Throwable) obj);
    }
}
