package app.catalog.loaders;

import app.core.TimedCache;

public final class Placeholders {
    public static final TimedCache<Object> emptyResult;

    static {
        new Placeholders();
        emptyResult = new TimedCache<>();
    }
}
