package app.download;

/**
 * Starts or stops a download by id on the download service.
 */
public interface DownloadClient {
    void startTask(long j);

    void stopTaskRemote(long j);

    /** Starts the download of the library item with row id [itemId]; an item without an id starts nothing. */
    default void startDownload(Long itemId) {
        if (itemId != null) {
            startTask(itemId);
        }
    }

    /** Stops the download with id [downloadId] on the download service. */
    default void stopDownload(long downloadId) {
        stopTaskRemote(downloadId);
    }
}
