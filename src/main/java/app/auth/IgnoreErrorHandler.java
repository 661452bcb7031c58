/*
 * Final error handler for authorizeCurrentService, where consumers attached earlier in the chain
 * handle errors.
 */
package app.auth;

import functional.ThrowingConsumer;

public final class IgnoreErrorHandler implements ThrowingConsumer {
    public IgnoreErrorHandler(){}

    @Override
    public final void accept(Object error) {
        // errors are ignored
    }
}
