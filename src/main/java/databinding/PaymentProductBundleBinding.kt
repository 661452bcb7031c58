package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.guardian.editions.R

/**
 * A bundle row of the products dialog (layout payment_product_bundle): its title, description,
 * the row of issues it covers, the pricing line and the buy button.
 */
class PaymentProductBundleBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val rvIssues: RecyclerView,
    @JvmField val tvPaymentInfo: TextView,
    @JvmField val btnSubscribe: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PaymentProductBundleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentProductBundleBinding {
            val root = inflater.inflate(R.layout.payment_product_bundle, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PaymentProductBundleBinding {
            return PaymentProductBundleBinding(
                rootView as LinearLayout,
                required(rootView, R.id.tvTitle, "tvTitle"),
                required(rootView, R.id.tvDescription, "tvDescription"),
                required(rootView, R.id.rvIssues, "rvIssues"),
                required(rootView, R.id.tvPaymentInfo, "tvPaymentInfo"),
                required(rootView, R.id.btnSubscribe, "btnSubscribe"),
            )
        }

        private fun <T : View> required(root: View, id: Int, name: String): T =
            root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
