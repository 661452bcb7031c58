package app.textview;

import app.article.Issue;
import share.ShareHelper;

/**
 * The text view's "share" command without tokens: shares the dialog's issue (its title and date)
 * through the system share sheet.
 */
public final class ShareTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;

    public ShareTask(TextViewDialog.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.outer;
        Issue issueInfo = dialog.issue != null ? dialog.issue.getDateInfo() : null;
        ShareHelper.shareContent(dialog.activity, null, issueInfo, "");
    }
}
