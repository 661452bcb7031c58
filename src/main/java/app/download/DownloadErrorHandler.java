/*
 * Casts the incoming object to Throwable, then on xz.a_2.a calls n with "DownloadService" and d
 * with the throwable.
 */
package app.download;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

public final class DownloadErrorHandler implements mt.e_2 {
    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        int i = DownloadService.NO_FLAGS;
        xz.a_2.a_3 errorLogTree = xz.a_2.a;
        errorLogTree.n("DownloadService");
        errorLogTree.d(th);
    }
}
