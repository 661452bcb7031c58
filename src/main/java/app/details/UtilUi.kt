package app.details

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Display
import android.view.View
import android.view.WindowManager

/** View and context helpers for popups: the activity behind a context and the display of a view. */
object UtilUi {

    /** The first activity found by unwrapping [context]; the context itself when none is found. */
    @JvmStatic
    fun firstActivity(context: Context): Context {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return context
    }

    /** The display [view] is shown on, or the window manager's default display when it is detached. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getDisplay(view: View): Display =
        view.display ?: (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
}
