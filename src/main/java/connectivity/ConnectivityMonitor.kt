package connectivity

import android.app.Activity
import android.content.Context

/**
 * The app's navigation controller under the name the article and comment handlers use
 * (PressReaderApp.getConnectivityMonitor serves it); [app.navigation.NavigationController] is one.
 */
interface ConnectivityMonitor {

    companion object {
        /**
         * Opens the subscription screen through [monitor] on the router behind [context], as
         * navigation.NavigationController.openPurchase does; nothing happens without a router.
         */
        @JvmStatic
        fun show(monitor: ConnectivityMonitor, context: Context?) {
            navigation.NavigationController.openPurchase(monitor as navigation.NavigationController, context)
        }
    }

    /** Finds the activity a context belongs to. */
    object Factory {
        /** The activity behind [context], through any wrappers; null when there is none. */
        @JvmStatic
        fun from(context: Context?): Activity? = navigation.NavigationController.getActivity(context)
    }
}
