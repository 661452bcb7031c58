package app.library2;

import functional.Consumer;

import java.util.HashMap;

/**
 * Error consumer for the ChangeEvent subscription in MyLibraryController, tagging each throwable
 * with "MyLibraryController" before handing it to xz.a_2.a.
 */
public final class ErrorLogConsumer implements Consumer {
    /**
     * Stores s1 to index, then s2 to index2; if s1 equals s2 the second put replaces the first.
     */
    public static void putEntries(int index, HashMap align, String s1, int index2, String s2) {
        align.put(s1, index);
        align.put(s2, index2);
    }

    @Override
    public void accept(Object param) {
        Throwable throwable = (Throwable) param;
        xz.a_2.a_3 log = xz.a_2.a;
        log.n("MyLibraryController");
        log.d(throwable);
    }
}
