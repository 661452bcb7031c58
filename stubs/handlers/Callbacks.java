// Stands for RxJava 2's internal Functions helpers: EMPTY_CONSUMER (IGNORE) and ON_ERROR_MISSING (MISSING_ERROR_HANDLER).
package handlers;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

public final class Callbacks {

    private Callbacks() {
    }

    /** Takes a value and does nothing with it. */
    public static final class IgnoreConsumer implements mt.e_2<Object> {
        @Override
        public void accept(Object value) {
        }
    }

    /** Hands an error that nobody subscribed for to the global RxJava error handler. */
    public static final class MissingErrorHandler implements mt.e_2<Throwable> {
        @Override
        public void accept(Throwable error) {
            RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
        }
    }

    public static final IgnoreConsumer IGNORE = new IgnoreConsumer();

    public static final MissingErrorHandler MISSING_ERROR_HANDLER = new MissingErrorHandler();
}
