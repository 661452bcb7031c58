/*
 * Permission-result listener that closes the popup window and then has the controller share the
 * stored article. The result code is ignored.
 */
package app.article.actions2;

import app.article.Article;
import app.menu.MenuItem2.PermissionListener;

public final class SelectShareListener implements PermissionListener {

    public final Article item;

    public final SmartPopupWindow host;

    public SelectShareListener(SmartPopupWindow smartPopupWindow, Article article) {
        this.host = smartPopupWindow;
        this.item = article;
    }

    @Override
    public final void onResult(int i) {
        SmartPopupWindow smartPopupWindow = this.host;
        smartPopupWindow.dismiss();
        // The popup's anchor is read after dismiss and passed to share together with the article.
        smartPopupWindow.controller.onShare(smartPopupWindow.anchor, this.item);
    }
}
