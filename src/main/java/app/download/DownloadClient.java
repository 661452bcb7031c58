package app.download;

/**
 * Starts or stops a download by id on the download service.
 */
public interface DownloadClient {
    void startTask(long j);

    void stopTaskRemote(long j);
}
