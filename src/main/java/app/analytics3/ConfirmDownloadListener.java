/*
 * Starts the session's download on a dialog click only when its wifi prompt has not been shown, a
 * network is available and the session allows downloading. Otherwise the click does nothing.
 */
package app.analytics3;

import android.content.DialogInterface;

import app.core.NetworkUtils;
import app.library3.Issue;

public final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    public final Issue session;

    public ConfirmDownloadListener(Issue session) {
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!session.wifiPromptShown && NetworkUtils.isNetworkAvailable() && session.isDownloadAllowed()) {
            session.startDownload();
        }
    }
}
