package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.guardian.editions.R

/** The views of the purchase confirmation dialog (layout premium_confirmation). */
class PremiumConfirmationBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val cvImageContainer: CardView,
    @JvmField val ivOrder: ImageView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvSubtitle: TextView,
    @JvmField val tvSubtitleWarning: TextView,
    @JvmField val btnAction: Button,
    @JvmField val tvNotNowButton: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PremiumConfirmationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PremiumConfirmationBinding {
            val root = inflater.inflate(R.layout.premium_confirmation, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PremiumConfirmationBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return PremiumConfirmationBinding(
                rootView as LinearLayout,
                find(R.id.cv_image_container),
                find(R.id.iv_order),
                find(R.id.tv_title),
                find(R.id.tv_subtitle),
                find(R.id.tv_subtitle_warning),
                find(R.id.btn_action),
                find(R.id.tv_not_now_button),
            )
        }
    }
}
