// Timber (timber.log.Timber) under its hidden name: a is the static logging front (Timber's Forest), a_3 its Tree API, b_2 a plantable Tree
package xz;

import timber.log.Timber;

public final class a_2 {
    /** The logging front every caller uses; each call goes to the trees planted in Timber. */
    public static final a_3 a = new a_3();

    private a_2() {
    }

    /** Logs an error with its stack trace (Timber.e(Throwable)). */
    public static void a(Throwable t) {
        Timber.e(t);
    }

    /** Timber's Tree calls under their hidden names, handed on to Timber. */
    public static class a_3 {
        /** Debug message (Timber.d). */
        public void a(String message, Object... args) {
            Timber.d(message, args);
        }

        /** Error with its stack trace (Timber.e(Throwable)). */
        public void b(Throwable t) {
            Timber.e(t);
        }

        /** Error message (Timber.e). */
        public void c(String message, Object... args) {
            Timber.e(message, args);
        }

        /** Error with its stack trace (Timber.e(Throwable)). */
        public void d(Throwable t) {
            Timber.e(t);
        }

        /** Error with a message (Timber.e(Throwable, String, ...)). */
        public void e(Throwable t, String message, Object... args) {
            Timber.e(t, message, args);
        }

        /** Info message (Timber.i). */
        public void i(String message, Object... args) {
            Timber.i(message, args);
        }

        /** Warning message (Timber.w). */
        public void j(String message, Object... args) {
            Timber.w(message, args);
        }

        /** Warning with its stack trace (Timber.w(Throwable)). */
        public void k(Throwable t) {
            Timber.w(t);
        }

        /** Sets the tag of the next call (Timber.tag). */
        public void n(String tag) {
            Timber.tag(tag);
        }
    }

    /**
     * A Tree to plant in Timber: Timber formats the message (stack trace included) and hands
     * priority, tag and message to g.
     */
    public abstract static class b_2 extends Timber.Tree {
        protected abstract void g(int priority, String tag, String message);

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            g(priority, tag, message);
        }
    }
}
