/*
 * Consumer that logs each error it receives; the input must be a Throwable.
 */
package app.article.actions2;

import functional.ThrowingConsumer;
import logging.Logger;

public final class ErrorLogConsumer implements ThrowingConsumer {
    @Override
    public final void accept(Object obj) {
        Logger.error((Throwable) obj);
    }
}
