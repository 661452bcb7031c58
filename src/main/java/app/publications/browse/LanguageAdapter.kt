package app.publications.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.guardian.editions.R

/**
 * The languages publications can be filtered by, one row each. A tap reports the language together
 * with the filter the list was built for.
 */
class LanguageAdapter(
    private val filter: NewspaperFilter,
    private val data: ArrayList<Language>,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    var listener: OnLanguageClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.local_store_custom_category_item, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = data[position]
        holder.title.text = language.name
        holder.count.visibility = View.GONE
        // The listener is read at click time, so one set after binding is used.
        holder.itemView.setOnClickListener { listener?.onLanguageClick(language, filter) }
    }

    override fun getItemCount(): Int = data.size

    interface OnLanguageClickListener {
        fun onLanguageClick(language: Language, newFilter: NewspaperFilter)
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        val count: TextView = itemView.findViewById<TextView>(R.id.count)!!
    }
}
