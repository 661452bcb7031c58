/*
 * Handles a thread's uncaught exception once, then hands control back to the handler it wrapped.
 */
package app.di4;

import java.util.Objects;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public UncaughtExceptionLogger(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // The wrapped handler is restored first, so any later uncaught exception goes to it rather
        // than here again.
        Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        xz.a_2.a.e(th, "UncaughtException", new Object[0]);
        try {
            // If the thread group is null, requireNonNull throws and the catch records that error
            // instead.
            Objects.requireNonNull(thread.getThreadGroup()).uncaughtException(thread, th);
        } catch (Exception e) {
            xz.a_2.a.e(e, "UncaughtException", new Object[0]);
        }
    }
}
