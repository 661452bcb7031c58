package navigation

import brivatia.ResultHandler
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * The main screen's activity: it holds the main router and, above it, the dialog router, and it
 * takes the results of screens that have no target of their own.
 */
interface MainActivity : ResultHandler {

    fun getDialogRouter(): RouterFragment?

    fun getMainRouter(): RouterFragment?

    val rootFragment: RouterFragment?
        get() = getMainRouter()

    /** The main router, where the screens opened from the main screen go. */
    val routerFragment: RouterFragment?
        get() = getMainRouter()

    /** The router of the tab shown: the main router, which the bottom bar's tabs open screens on. */
    val currentTab: RouterFragment?
        get() = getMainRouter()

    /** The dialog router while it holds screens, otherwise the main router. */
    val currentFragment: RouterFragment?
        get() = getDialogRouter()?.takeIf { it.backstackCount > 0 } ?: getMainRouter()
}
