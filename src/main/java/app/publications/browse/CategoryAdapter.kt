package app.publications.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.guardian.editions.R

/**
 * The categories of a hub section as tiles of [itemWidth] pixels, [itemSpacing] pixels apart. The
 * tile at [selectedIndex] shows as activated; -1 selects none. A tap reports the category together
 * with the section's filter.
 */
class CategoryAdapter(
    private val data: ArrayList<HubItem.Category>,
    val sectionTitle: CharSequence?,
    val filter: NewspaperFilter?,
    private val selectedIndex: Int,
    private val itemWidth: Int,
    private val itemSpacing: Int,
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    var listener: OnCategoryClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.local_store_custom_category_item, parent, false)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = itemWidth
        params.marginEnd = itemSpacing
        view.layoutParams = params
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = data[position].category
        holder.title.text = category.displayName
        holder.count.visibility = View.GONE
        holder.itemView.isActivated = position == selectedIndex
        // The listener is read at click time, so one set after binding is used.
        holder.itemView.setOnClickListener { listener?.onCategoryClick(category, filter) }
    }

    override fun getItemCount(): Int = data.size

    interface OnCategoryClickListener {
        fun onCategoryClick(category: Category, newFilter: NewspaperFilter?)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        val count: TextView = itemView.findViewById<TextView>(R.id.count)!!
    }
}
