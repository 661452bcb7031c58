/*
 * On each storage state change, tells the owning DownloadService to startAll, passing the network
 * state read from NetworkUtils at that moment.
 */
package app.download;

import app.core.NetworkUtils;
import app.core.StorageUtils;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

public final class DownloadCallback implements StorageUtils.StorageStateListener {
    public final DownloadService owner;

    public DownloadCallback(DownloadService downloadService) {
        this.owner = downloadService;
    }

    @Override
    public final void onStorageStateChanged() {
        int i = DownloadService.NO_FLAGS;
        DownloadService downloadService = this.owner;
        downloadService.startAll(NetworkUtils.getNetworkState());
    }
}
