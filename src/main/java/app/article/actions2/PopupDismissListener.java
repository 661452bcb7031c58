/*
 * When the popup is dismissed it asks the controller to refresh, then clears ralraRo.disposables,
 * the bag to which ArticleLoadRunnable and DownloadChoiceHandler add their observers. Each step is
 * skipped when its field is null.
 */
package app.article.actions2;

import android.widget.PopupWindow;

import app.article.actions.ArticleListener;
import disposables.DisposableBag;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final RalraRo ralraRo;

    public PopupDismissListener(RalraRo ralraRo) {
        this.ralraRo = ralraRo;
    }

    @Override
    public final void onDismiss() {
        RalraRo ralraRo = this.ralraRo;
        ArticleListener controller = ralraRo.controller;
        if (controller != null) {
            controller.onRefresh();
        }
        DisposableBag disposables = ralraRo.disposables;
        if (disposables != null) {
            disposables.clear();
        }
    }
}
