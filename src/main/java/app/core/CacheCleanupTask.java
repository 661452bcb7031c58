/*
 * Runs as a background task that deletes the app's folder at the root of external storage. It
 * first checks that the folder exists, then waits ten seconds before deleting it; an interrupt
 * during the wait is logged and cancels the deletion.
 */
package app.core;

import android.os.Environment;

import java.io.File;

import logging.Logger;
import storage.FileUtils;

public final class CacheCleanupTask extends DownloadManager.BaseTask {
    /**
     * Sets the wait before deletion in milliseconds, here 10000 for ten seconds; a value of zero
     * or less skips the sleep entirely.
     */
    public final long delayMillis = 10000;

    @Override
    public final void run() {
        File storageRoot = Environment.getExternalStorageDirectory();
        if (storageRoot != null) {
            File file = new File(storageRoot, StorageUtils.folderName);
            if (file.exists()) {
                long delay = this.delayMillis;
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        Logger.logError(e);
                        return;
                    }
                }
                FileUtils.deleteFile(file);
            }
        }
    }
}
