// Stands for RxJava 2's io.reactivex.internal.functions.Functions: the default error handler for a
// missing onError (hands the error to RxJavaPlugins) and the empty action.
package internal;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class DefaultCallbacks {
    public static final MissingErrorHandler MISSING_ERROR_HANDLER = new MissingErrorHandler();
    public static final EmptyAction EMPTY_ACTION = new EmptyAction();

    private DefaultCallbacks() {
    }

    /** Functions.ON_ERROR_MISSING: an error nobody handles goes to RxJavaPlugins.onError. */
    public static final class MissingErrorHandler implements Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            RxJavaPlugins.onError(new io.reactivex.exceptions.OnErrorNotImplementedException(error));
        }
    }

    /** Functions.EMPTY_ACTION: does nothing. */
    public static final class EmptyAction implements Action {
        @Override
        public void run() {
        }
    }
}
