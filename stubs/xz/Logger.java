// Timber's error logging (timber.log.Timber.e) under a hidden name with readable method names
package xz;

import timber.log.Timber;

public final class Logger {
    public static final Logger instance = new Logger();
    public static final ErrorLog errorLog = new ErrorLog();

    private Logger() {
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void log(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public void logException(Throwable t) {
        Timber.e(t);
    }

    /** Tagged error log: tag(...) names the tag of the next logException. */
    public static final class ErrorLog {
        public void tag(String tag) {
            Timber.tag(tag);
        }

        public void logException(Throwable t) {
            Timber.e(t);
        }
    }
}
