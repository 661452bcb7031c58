package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.pressreader.android.view.LogoLoaderLayout
import com.evsanor.pressreader.android.view.OrderImageView
import com.guardian.editions.R

/**
 * The order screen's header views (layout order): the collapsing header and its title, and the
 * issue cover in its preview frame. [header] and [logoLoader] exist only in some variants of the
 * layout.
 */
class OrderBinding private constructor(
    private val rootView: View,
    val collapsingHeader: View,
    val toolbarTitle: TextView,
    val header: View?,
    val previewFrame: View,
    val orderImage: OrderImageView,
    val logoLoader: LogoLoaderLayout?,
) : androidx.viewbinding.ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OrderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderBinding {
            val root = inflater.inflate(R.layout.order, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first required view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): OrderBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return OrderBinding(
                rootView,
                required(R.id.collapsing_header),
                required(R.id.toolbar_title),
                rootView.findViewById(R.id.header),
                required(R.id.preview_frame),
                required(R.id.order_image),
                rootView.findViewById(R.id.logo_loader),
            )
        }
    }
}
