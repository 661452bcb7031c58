package app.authorization

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import com.guardian.editions.R

/**
 * The views of a dialog toolbar (layout dialog_header): back, title, skip text and close.
 */
class DialogHeaderBinding private constructor(
    val rootView: View,
    val dialogBack: ImageView,
    val dialogTitle: TextView,
    val dialogSkip: TextView,
    val dialogClose: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogHeaderBinding {
            val root = inflater.inflate(R.layout.dialog_header, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): DialogHeaderBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogHeaderBinding(
                rootView,
                required(R.id.dialog_back),
                required(R.id.dialog_title),
                required(R.id.dialog_skip),
                required(R.id.dialog_close),
            )
        }

        /**
         * Gives the window back its default inset handling: the decor fits the system windows again
         * and the insets are dispatched anew.
         */
        @JvmStatic
        fun resetInsets(window: Window) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            ViewCompat.requestApplyInsets(window.decorView)
        }
    }
}
