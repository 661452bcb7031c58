package app.library2;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.analytics3.ScreenTimeoutActivity;
import app.core.OrderHelper;
import app.di4.PressReaderApp;
import app.navigation.MainActivity;
import app.navigation.NavigationController;

/**
 * Dismiss callback set by CatalogLoadConsumer after an order: it logs the order and options and
 * opens the stored issue when the conditions hold. It then shows the router fragment once if the
 * user-info request flag is set.
 */
public final class OpenAfterOrderCallback implements OrderHelper.DismissCallback {
    public final Issue catalogItem;
    public final BookPurchaseHandler.PurchaseOptions options;
    public final ScreenTimeoutActivity activity;
    public final NewspaperInfo info;
    public final Runnable callback;

    public OpenAfterOrderCallback(Issue catalogItem, BookPurchaseHandler.PurchaseOptions options, ScreenTimeoutActivity activity, NewspaperInfo info, Runnable callback) {
        this.catalogItem = catalogItem;
        this.options = options;
        this.activity = activity;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void dismiss(boolean reloaded) {
        // cid is the catalog issue id, as set on the handler via setIssueTitle.
        String message = "Order completed for " + catalogItem.cid;
        xz.a_2.a_3 log = xz.a_2.a;
        log.n("OpenNewspaperHelper");
        log.a(message);
        log.n("OpenNewspaperHelper");
        log.a("Options: %s", options.toString());

        // Opening needs all three: a reload, isDownloaded and isSelected. If any is false the
        // reader stays closed and the finish callback is not run from here.
        if (reloaded && options.isDownloaded() && options.isSelected()) {
            log.n("OpenNewspaperHelper");
            log.a("Opening My Library Item");
            // Opens by title and date from the shared info, whose date CatalogLoadConsumer may
            // have filled from the catalog.
            OpenNewspaperHelper.openLibraryItem(activity, info, callback);
        }

        // A one-shot flag: it is read with default false and cleared before anything is shown, so
        // the fragment appears at most once per setting.
        if (PressReaderApp.getInstance().getUserSettings().preferences.getBoolean("request_user_info", false)) {
            PressReaderApp.getInstance().getUserSettings().setRequestUserInfo(false);

            // The flag is cleared even when the activity is not a MainActivity, in which case
            // nothing is shown.
            if (activity instanceof MainActivity) {
                RouterFragment fragment = NavigationController.NavigatorHelper.getRouterFragment(activity);
                PressReaderApp.getInstance().getConnectivityMonitor().showFragment(fragment);
            }
        }
    }
}
