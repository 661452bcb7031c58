/*
 * Permission-result listener that closes the popup window and then passes the stored article to
 * the controller's select action. The result code is ignored.
 */
package app.article.actions2;

import app.article.Article;
import app.menu.MenuItem2.PermissionListener;

public final class SelectDismissListener implements PermissionListener {

    public final Article item;

    public final SmartPopupWindow host;

    public SelectDismissListener(SmartPopupWindow smartPopupWindow, Article article) {
        this.host = smartPopupWindow;
        this.item = article;
    }

    @Override
    public final void onResult(int i) {
        SmartPopupWindow smartPopupWindow = this.host;
        // Dismissing first means the controller handles the selection after the popup has closed.
        smartPopupWindow.dismiss();
        smartPopupWindow.controller.onSelect(this.item);
    }
}
