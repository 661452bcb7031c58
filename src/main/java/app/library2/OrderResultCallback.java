package app.library2;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Issue;

import app.analytics3.ScreenTimeoutActivity;
import app.di4.PressReaderApp;
import app.navigation.MainActivity;
import app.navigation.NavigationController;

import java.util.Date;

/**
 * Dismiss callback for an order placed from MyLibraryController: after a reload it navigates to
 * the ordered issue. Then, once per setting of the user-info request flag, it shows the router
 * fragment when the controller's activity is a MainActivity.
 */
public final class OrderResultCallback implements app.core.OrderHelper.DismissCallback {
    public final MyLibraryController controller;
    public final Issue catalogItem;
    public final Date date;
    public final Service service;

    public OrderResultCallback(MyLibraryController libraryController, Issue catalogItem, Date date, Service service) {
        this.controller = libraryController;
        this.catalogItem = catalogItem;
        this.date = date;
        this.service = service;
    }

    @Override
    public void dismiss(boolean reloaded) {
        // The controller gives both the navigation target and the activity used for the user-info
        // step.
        MyLibraryController libraryController = controller;
        // Without a reload there is no navigation. showIssue hands catalogItem.title and
        // catalogItem.cid on to the issue route as its title and cid.
        if (reloaded) {
            libraryController.showIssue(catalogItem.title, catalogItem.cid, date, service);
        }

        // Read with default false and cleared before showing, so a set flag leads to at most one
        // fragment; it is cleared even outside MainActivity.
        if (PressReaderApp.getInstance().getUserSettings().preferences.getBoolean("request_user_info", false)) {
            PressReaderApp.getInstance().getUserSettings().setRequestUserInfo(false);
            ScreenTimeoutActivity activity = libraryController.activity;
            if (activity instanceof MainActivity) {
                RouterFragment fragment = NavigationController.NavigatorHelper.getRouterFragment(activity);
                PressReaderApp.getInstance().getConnectivityMonitor().showFragment(fragment);
            }
        }
    }
}
