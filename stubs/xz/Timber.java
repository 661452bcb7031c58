// Timber (timber.log.Timber) under a hidden package: the static calls, handed on to Timber
package xz;

public final class Timber {
    private Timber() {
    }

    public static void d(String message, Object... args) {
        timber.log.Timber.d(message, args);
    }

    public static void e(Throwable t) {
        timber.log.Timber.e(t);
    }

    public static timber.log.Timber.Tree tag(String tag) {
        return timber.log.Timber.tag(tag);
    }
}
