package rx;

import io.reactivex.disposables.Disposable;

/**
 * Ties a subscription to a container, so disposing the container cancels it.
 */
public final class DisposableUtils {
    private DisposableUtils() {
    }

    public static boolean add(lt.a_2 container, Disposable disposable) {
        return container.b(disposable);
    }
}
