package app.textview;

import app.article.actions.ArticleListener;

/**
 * The text view's "pageview" command within the open issue: closes the dialog and lets the
 * reader go back to the page view (the listener's dismissal opens the issue at the article).
 */
public final class PageViewTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;

    public PageViewTask(TextViewDialog.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.outer;
        ArticleListener listener = dialog.viewListener;
        dialog.release();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
