/*
 * Keeps the title and pages views of one table of contents row, found once when the holder is
 * created.
 */
package app.toc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.core.R

class TocItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.title)
    val pages: TextView = itemView.findViewById(com.guardian.editions.R.id.pages)

}
