package app.textview;

import app.di4.PressReaderApp;
import navigation.NavigationController;

/**
 * The text view's "pageview" command for an issue that is not in the library: closes the dialog
 * and opens the publication [cid] at [date] (yyyy-MM-dd, null for the latest) from the catalog.
 */
public final class OpenCatalogIssueTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final String cid;
    public final String date;

    public OpenCatalogIssueTask(TextViewDialog.JsBridge bridge, String cid, String date) {
        this.bridge = bridge;
        this.cid = cid;
        this.date = date;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.outer;
        dialog.release();
        String serviceName = dialog.service != null ? dialog.service.getServiceName() : null;
        PressReaderApp.getInstance().getConnectivityMonitor().openNewspaper(
                NavigationController.Companion.getRouterFragment(dialog.activity), cid, serviceName, date, -1);
    }
}
