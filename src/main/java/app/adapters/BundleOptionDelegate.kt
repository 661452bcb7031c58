package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/**
 * Builds and binds the row of one bundle: its title, its price and its description. The row of the
 * bundle sold as [productSkuId] shows as activated; a tap hands the bundle to [callbacks].
 */
class BundleOptionDelegate(private val productSkuId: String) {

    var callbacks: BundleOptionCallbacks? = null

    class Holder(
        val root: LinearLayout,
        val title: TextView,
        val price: TextView,
        val description: TextView
    ) : RecyclerView.ViewHolder(root)

    fun createHolder(parent: ViewGroup): Holder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            isClickable = true
        }
        val title = TextView(context)
        val price = TextView(context)
        val description = TextView(context)
        root.addView(title)
        root.addView(price)
        root.addView(description)
        return Holder(root, title, price, description)
    }

    fun bind(holder: Holder, bundle: Bundle) {
        holder.title.text = bundle.title ?: bundle.name.orEmpty()
        val price = listOfNotNull(bundle.price, bundle.currencyCode).joinToString(" ")
        holder.price.text = price
        holder.price.visibility = if (price.isEmpty()) View.GONE else View.VISIBLE
        holder.description.text = bundle.description.orEmpty()
        holder.description.visibility = if (bundle.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.root.isActivated = productSkuId.isNotEmpty() && bundle.productId == productSkuId
        holder.root.setOnClickListener { callbacks?.onBundleSelected(bundle) }
    }
}
