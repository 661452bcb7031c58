/*
 * RecyclerView adapter that shows each subscription as a row with a title and a
 * language-and-country summary, and reports row taps to an optional listener. It passes
 * DIFF_CALLBACK to the base adapter. That callback treats rows with equal ids as the same item and
 * rebinds them when the subscriptions are unequal.
 */
package ui.preferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.reader.views.ListAdapterBase
import com.guardian.editions.R
import subscriptions.IxnoTorSubscription

class PreferenceListAdapter : ListAdapterBase<IxnoTorSubscription, PreferenceListAdapter.PreferenceViewHolder>(DIFF_CALLBACK) {

    interface OnItemClickListener {
        fun onItemClick(subscription: IxnoTorSubscription)
    }

    /**
     * May be null, in which case taps are ignored.
     */
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PreferenceViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.pr_preference, viewGroup, false)
        return PreferenceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        val subscription = getItem(position)
        holder.title.text = subscription.title
        // For example, language "en" and country "CA" give "en ⋅ CA".
        holder.summary.text = subscription.language + " ⋅ " + subscription.country
        // The lambda captures this row's subscription at bind time but reads listener only when
        // tapped, so a listener set later still receives taps.
        holder.itemView.setOnClickListener { listener?.onItemClick(subscription) }
    }

    class PreferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        val title = itemView.findViewById<View>(R.id.pref_title) as TextView
        val summary = itemView.findViewById<View>(R.id.pref_summary) as TextView
    }

    class DiffCallback : DiffUtil.ItemCallback<IxnoTorSubscription>() {
        override fun areItemsTheSame(oldItem: IxnoTorSubscription, newItem: IxnoTorSubscription): Boolean {
            // Rows count as the same item whenever ids match, even if other fields changed.
            return oldItem.id == newItem.id
        }

        /**
         * Relies on IxnoTorSubscription equality, so a change in any compared field rebinds
         * the row.
         */
        override fun areContentsTheSame(oldItem: IxnoTorSubscription, newItem: IxnoTorSubscription): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * One shared callback instance, created once and handed to the base constructor.
         */
        val DIFF_CALLBACK = DiffCallback()
    }
}
