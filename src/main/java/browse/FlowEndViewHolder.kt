package browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Interest
import com.evsanor.pressreader.android.publications.view.PublicationsViewController
import com.guardian.editions.R

/**
 * Lists interests as cells; a tap hands the interest to the controller's listener. In a grid
 * ([horizontal] false) each cell is [columnWidth] wide once that is known.
 */
class FlowEndViewHolder(
    private val controller: PublicationsViewController,
    private val horizontal: Boolean,
) : RecyclerView.Adapter<FlowEndViewHolder.InterestViewHolder>() {

    private val items = ArrayList<Interest>()

    var columnWidth: Int = 0

    fun setItems(interests: List<Interest>) {
        items.clear()
        items.addAll(interests)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.article_homefeed_section_interest_cell, parent, false)
        return InterestViewHolder(view)
    }

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        val interest = items[position]
        if (!horizontal && columnWidth > 0) {
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply { width = columnWidth }
        }
        holder.text.text = interest.name
        holder.itemView.setOnClickListener { controller.listener?.onItemSelected(interest) }
    }

    class InterestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = requireNotNull(view.findViewById<TextView>(R.id.homefeed_interest_cell_text))
    }
}
