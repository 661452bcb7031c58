/*
 * Permission-result listener that closes the popup window and then asks its controller to refresh,
 * whatever the result code.
 */
package app.article.actions2;

import app.menu.MenuItem2.PermissionListener;

public final class DismissAndRefreshListener implements PermissionListener {

    public final SmartPopupWindow host;

    public DismissAndRefreshListener(SmartPopupWindow smartPopupWindow) {
        this.host = smartPopupWindow;
    }

    @Override
    public final void onResult(int i) {
        SmartPopupWindow smartPopupWindow = this.host;
        // Dismissal comes first, so the refresh runs after the popup has closed.
        smartPopupWindow.dismiss();
        smartPopupWindow.controller.onRefresh();
    }
}
