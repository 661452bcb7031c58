/*
 * Shows a fixed list of hub categories as rows with a title and a number, and reports taps through
 * OnCategoryClickListener together with the filter the list was built for. Each bind attaches a
 * new CategoryClickListener, which reads listener at click time, so a listener set after binding
 * still receives clicks.
 */
package app.publications.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.Category
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem

class CategoryListAdapter(
    val filter: NewspaperFilter,
    private val data: ArrayList<HubItem.Category>
) : RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>() {

    /**
     * Read when a row is clicked; null means clicks are ignored.
     */
    var listener: OnCategoryClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.local_store_custom_category_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = data[position]
        holder.title.text = item.category.displayName
        holder.count.text = item.category.depth.toString()
        holder.itemView.setOnClickListener(CategoryClickListener(this@CategoryListAdapter, item))
    }


    override fun getItemCount(): Int {
        return data.size
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(category: Category, filter: NewspaperFilter)
    }

    /**
     * Views are looked up once per holder, so recycled rows reuse them across binds.
     */
    class CategoryViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)
    }
}
