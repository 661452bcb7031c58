package app.download;

/**
 * Starts or stops a download by id on the download service.
 */
public interface DownloadClient {
    void startTask(long taskId);

    void stopTaskRemote(long taskId);

    /** Starts the download of the library item with row id [itemId]; an item without an id starts nothing. */
    default void startDownload(Long itemId) {
        if (itemId != null) {
            startTask(itemId);
        }
    }

    /**
     * Remembers when the library was last updated ([time] in ms, kept in the user settings as
     * "library_last_update_time"); -1 marks it as not updated, so the next check updates it.
     */
    default void setLastUpdateTime(long time) {
        app.di4.PressReaderApp.getInstance().getUserSettings().preferences.edit().putLong("library_last_update_time", time).apply();
    }

    /** Stops the download with id [downloadId] on the download service. */
    default void stopDownload(long downloadId) {
        stopTaskRemote(downloadId);
    }
}
