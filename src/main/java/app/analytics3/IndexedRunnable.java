package app.analytics3;

import app.article.actions.ArticleListener;
import app.textview.TextViewDialog;

/**
 * Posted when the popup page asks for the text view: the popup is released and the reader behind
 * it is told the popup closed. The target must be a TextViewDialog.JsBridge.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        TextViewDialog dialog = ((TextViewDialog.JsBridge) target).outer;
        ArticleListener listener = dialog.viewListener;
        dialog.release();
        if (listener != null) {
            listener.onClose();
        }
    }
}
