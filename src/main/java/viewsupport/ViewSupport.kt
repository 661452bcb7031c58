package viewsupport

import android.view.View
import androidx.core.view.ViewCompat

object ViewSupport {
    /** View helpers that work on every supported API level. */
    object Impl {
        @JvmStatic
        fun setElevation(view: View, elevation: Float) {
            ViewCompat.setElevation(view, elevation)
        }
    }
}
