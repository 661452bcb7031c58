package app.navigation

import com.evsanor.pressreader.android.core.RouterFragment

/**
 * The main screen's activity, as the order and reading screens reach its routers.
 */
interface MainActivity : navigation.MainActivity {

    /** The main router, where screens opened from the reader are pushed. */
    fun getRouter(): RouterFragment? = getMainRouter()

    fun mainRouter(): RouterFragment? = getMainRouter()
}
