package app.analytics3;

import android.content.DialogInterface;

import app.library3.MyLibraryItem;

/**
 * Cancel button of the mobile-network download warning: closes the warning and leaves the issue
 * undownloaded.
 */
public final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    public final MyLibraryItem issue;

    public CancelDownloadClickListener(MyLibraryItem issue) {
        this.issue = issue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.issue.cancelDownload();
    }
}
