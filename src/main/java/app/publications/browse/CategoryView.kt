package app.publications.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.BookCategory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.guardian.editions.R
import java.text.NumberFormat

/**
 * The book categories (genres) a list can be filtered by, one row each with its number of books.
 * A tap reports the category together with the filter the list was built for.
 */
class CategoryView(
    private val filter: NewspaperFilter,
    private val categories: List<BookCategory>,
) : RecyclerView.Adapter<CategoryView.CategoryViewHolder>() {

    var listener: CategoryClickCallback? = null

    /** The listener that taps on the rows are reported to. */
    val categoryListener: CategoryClickCallback?
        get() = listener

    /** The filter of the list the categories belong to. */
    val section: NewspaperFilter
        get() = filter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.local_store_custom_category_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.title.text = category.name
        val count = category.getCount()
        if (count != null) {
            holder.count.visibility = View.VISIBLE
            holder.count.text = NumberFormat.getInstance().format(count)
        } else {
            holder.count.visibility = View.GONE
        }
        // The listener is read at click time, so one set after binding is used.
        holder.itemView.setOnClickListener { listener?.onCategoryViewClick(category, filter) }
    }

    override fun getItemCount(): Int = categories.size

    interface CategoryClickCallback {
        fun onCategoryViewClick(category: BookCategory, newFilter: NewspaperFilter)

        fun onCategoryClick(category: BookCategory, newFilter: NewspaperFilter) =
            onCategoryViewClick(category, newFilter)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        val count: TextView = itemView.findViewById<TextView>(R.id.count)!!
    }
}
