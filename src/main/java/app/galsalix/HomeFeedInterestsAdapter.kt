/*
 * Fills the interests carousel by turning each Interest into a text cell. A tap on a cell goes
 * through InterestClickListener to the owning InterestsViewHolder. The list contents and their
 * diffing come from ListAdapter and the item callback passed in, so updates arrive through
 * submitList.
 */
package app.galsalix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Interest
import com.guardian.editions.R
import app.article.Tag

public class HomeFeedInterestsAdapter(
	private val owner: InterestsViewHolder,
	diffCallback: DiffUtil.ItemCallback<Interest>
) : ListAdapter<Interest, RecyclerView.ViewHolder>(diffCallback) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val interest: Interest = getItem(position)
		val interestName: String = interest.name
		// The tag carries the interest's id and name, with 0.0 as its third argument. Each bind
		// makes a new tag and listener, which replace whatever listener the reused cell had
		// before.
		val interestTag = Tag(interest.id, interestName, 0.0)
		val textView: TextView = holder.itemView.findViewById(R.id.homefeed_interest_cell_text)
		textView.text = interestName
		textView.setOnClickListener(InterestClickListener(owner, interestTag))
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): RecyclerView.ViewHolder {
		val inflater: LayoutInflater = LayoutInflater.from(parent.context)
		val view: View = inflater.inflate(R.layout.article_homefeed_section_interest_cell, parent, false)
		val nativeInterestsCellViewHolder: InterestCellViewHolder =
            InterestCellViewHolder(view)
		return nativeInterestsCellViewHolder
	}

	public class InterestCellViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
