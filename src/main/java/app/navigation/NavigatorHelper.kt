package app.navigation

import android.app.Activity
import android.content.Context
import com.evsanor.pressreader.android.core.RouterFragment
import navigation.NavigationController

/**
 * Finds the activity behind a context and the routers the activity holds.
 */
object NavigatorHelper {

    @JvmStatic
    fun getActivity(context: Context?): Activity? = NavigationController.getActivity(context)

    @JvmStatic
    fun findActivity(context: Context?): Activity? = NavigationController.getActivity(context)

    operator fun get(context: Context?): Activity? = NavigationController.getActivity(context)

    @JvmStatic
    fun findRouterFragment(context: Context?): RouterFragment? = NavigationController.getRouterFragment(context)

    /** The router that new screens are pushed on: the main router of the activity. */
    @JvmStatic
    fun getRouter(context: Context?): RouterFragment? = NavigationController.getMainRouter(context)
}
