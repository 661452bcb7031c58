package app.navigation

import android.app.Activity
import android.content.Context
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * The navigation controller under the name the authorization and library code use; the app's
 * single instance is of this class, so it serves both names.
 */
open class NavigationController(
    context: Context,
    appConfiguration: AppConfiguration,
) : navigation.NavigationController(context, appConfiguration), connectivity.ConnectivityMonitor {
    /** Opens the book paywall; books are not offered in this build, as the OEM factory says. */
    fun launch(): Nothing = throw common.UnsupportedFeatureException("Books not supported in oem.", 0)

    /** A book's details screen on [router]; books are not offered in this build, so this ends as [launch] does. */
    fun openBookDetails(router: RouterFragment?, args: android.os.Bundle): Unit = launch()

    /**
     * The order's purchase screen on [router], with the order's [args] (its get-issues answer and
     * flags); nothing without a router.
     */
    fun openFragment(router: RouterFragment?, args: android.os.Bundle) {
        if (router == null) return
        val fragment = app.subscription2.ProductsFragment()
        fragment.arguments = args
        router.addFragment(fragment)
    }

    /**
     * The hot spots, shown over [router]'s screen as the hot-spot button shows them (when that screen
     * is a [app.dralalia.HotSpotComponent]); [locationId] names the hot spot asked for, empty for all.
     */
    fun openHotspots(router: RouterFragment?, locationId: String?) {
        (router?.activity as? app.dralalia.HotSpotComponent)?.showHotSpotPopup()
    }

    /**
     * The app's settings, where automatic translation is set up, on [router] (a dialog router): what
     * declining the auto-translate prompt opens. Nothing without a router.
     */
    fun showDialog(router: RouterFragment?) = showSettings(router, false, false, null)

    /**
     * The personal-info form (name and e-mail) of the active service's account on [router], which the
     * library asks for once after an order ("request_user_info"); nothing without a router or a
     * signed-in account.
     */
    fun showFragment(router: RouterFragment?) {
        if (router == null) return
        val service = app.di4.PressReaderApp.getInstance().serviceManager.getActiveService() ?: return
        if (!service.isSignedIn()) return
        val args = android.os.Bundle()
        args.putLong("preferred_service", service.id)
        router.addFragment(fragmentFactory.createEditPersonalInfoFragment(args))
    }

    /** Closes [fragment] on [router], or the router's top screen when no fragment is given. */
    fun closeFragment(router: RouterFragment, fragment: androidx.fragment.app.Fragment?) {
        if (fragment != null) router.closeFragment(fragment) else router.navigateBack()
    }

    companion object {
        @JvmStatic
        fun openSignIn(controller: navigation.NavigationController, activity: Activity) {
            controller.openSignIn(activity)
        }

        @JvmStatic
        fun getActivity(context: Context?): Activity? = navigation.NavigationController.getActivity(context)

        /** Opens sign-in over the activity behind [context]; nothing happens without one. */
        @JvmStatic
        fun showLogin(controller: navigation.NavigationController, context: Context?) {
            val activity = navigation.NavigationController.getActivity(context) ?: return
            controller.openSignIn(activity)
        }

        @JvmStatic
        fun getRouterFragment(context: Context?): RouterFragment? =
            navigation.NavigationController.getRouterFragment(context)

        /** The arguments [navigate] opens issue [cid] (titled [title]) of [date] on [serviceName] with. */
        @JvmStatic
        fun buildIssueRoute(title: String?, cid: String?, date: String?, forceDownload: Boolean, serviceName: String?): android.os.Bundle =
            navigation.NavigationController.buildArgs(title, cid, date, forceDownload, serviceName)

        /** The menu screen on [router], opened through [controller] (as [navigation.NavigationController.openNavigation]). */
        @JvmStatic
        fun openFromRouter(controller: navigation.NavigationController, router: RouterFragment?) =
            controller.openMenu(router, null, -1)

        /** The catalog of [filter] on [router]: with issues when [hasIssues], else titles only. */
        @JvmStatic
        fun openCatalog(
            controller: navigation.NavigationController,
            router: RouterFragment?,
            filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter,
            hasIssues: Boolean,
        ) {
            controller.showResults(router, filter, hasIssues, !hasIssues)
        }

        /** The results of [filter] on [router], as [navigation.NavigationController.showResults]. */
        @JvmStatic
        fun openFilter(
            controller: navigation.NavigationController,
            router: RouterFragment?,
            filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter,
            hasIssues: Boolean,
            onlyTitles: Boolean,
        ) {
            controller.showResults(router, filter, hasIssues, onlyTitles)
        }
    }

    object NavigatorHelper {
        /** The activity behind [context]; the context must belong to one. */
        @JvmStatic
        fun from(context: Context?): Activity = navigation.NavigationController.Helpers.findActivity(context)

        /** The router fragment of the activity behind [context]; null when there is none. */
        @JvmStatic
        fun getRouter(context: Context?): RouterFragment? = navigation.NavigationController.getRouterFragment(context)

        @JvmStatic
        fun getRouterFragment(context: Context?): RouterFragment? = navigation.NavigationController.getRouterFragment(context)

        /** The router a screen opened from [context] goes on; the activity behind it must have one. */
        @JvmStatic
        fun createRouter(context: Context?): RouterFragment = navigation.NavigationController.getRouterFragment(context)!!

        /** The activity behind [context], through any wrappers; null when there is none. */
        @JvmStatic
        fun unwrapContext(context: Context?): Context? = navigation.NavigationController.getActivity(context)
    }

    object ActivityHelper {
        /** The activity behind [context], through any wrappers; null when there is none. */
        @JvmStatic
        fun getActivity(context: Context?): Activity? = navigation.NavigationController.getActivity(context)
    }
}
