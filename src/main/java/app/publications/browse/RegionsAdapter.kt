package app.publications.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceUtils
import com.evsanor.pressreader.android.publications.model.Region
import com.guardian.editions.R

/**
 * The regions of a country, one row each; nested regions are indented by their depth.
 */
class RegionsAdapter(
    private val data: ArrayList<Region>,
) : RecyclerView.Adapter<RegionsAdapter.RegionViewHolder>() {

    var listener: OnRegionClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.local_store_custom_category_item, parent, false)
        return RegionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        val region = data[position]
        holder.title.text = region.displayName
        val indent = DeviceUtils.dp(INDENT_DP) * region.depth
        holder.title.setPaddingRelative(indent, holder.title.paddingTop, holder.title.paddingEnd, holder.title.paddingBottom)
        holder.count.visibility = View.GONE
        // The listener is read at click time, so one set after binding is used.
        holder.itemView.setOnClickListener { listener?.onRegionClick(region) }
    }

    override fun getItemCount(): Int = data.size

    interface OnRegionClickListener {
        fun onRegionClick(region: Region)
    }

    class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        val count: TextView = itemView.findViewById<TextView>(R.id.count)!!
    }

    private companion object {
        const val INDENT_DP = 16
    }
}
