package navigation

import android.app.Activity
import android.content.Context

/** Finds the activity behind a view's or a fragment's context. */
class NavigatorHelper {

    companion object {
        /** The activity [context] belongs to, or null when it belongs to none. */
        fun activityFrom(context: Context?): Activity? = NavigationController.getActivity(context)

        fun getActivity(context: Context?): Activity? = NavigationController.getActivity(context)
    }

    object Lookup {
        /** The activity [context] belongs to, or null when it belongs to none. */
        @JvmStatic
        fun find(context: Context?): Activity? = NavigationController.getActivity(context)
    }
}
