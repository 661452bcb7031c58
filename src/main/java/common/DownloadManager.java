package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the download service's work one task at a time, in the order it was submitted, off the
 * main thread.
 */
public final class DownloadManager {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "downloads");
        thread.setDaemon(true);
        return thread;
    });

    private DownloadManager() {
    }

    /** A unit of download work. */
    public abstract static class BaseTask implements Runnable {
    }
}
