/*
 * Shows countries as rows with a name, a locale-formatted count and a flag image, and reports taps
 * through OnCountryClickListener along with the adapter's filter. The flag is loaded with Glide
 * from a model built from CountryFlagMapper's result and the country's ISO code. Clicks read
 * listener when they happen rather than when the row was bound.
 */
package app.publications.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.CountryItem
import flags.CountryFlagMapper
import app.glide.rxurl.RxUrlLoadModel
import com.bumptech.glide.Glide
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import java.text.NumberFormat

class CountryListAdapter(
    val filter: NewspaperFilter,
    private val data: ArrayList<CountryItem>
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    var listener: OnCountryClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.local_store_country_item, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val countryItem = data[position]
        holder.title.text = countryItem.name
        // NumberFormat.getInstance uses the default locale, so 12345 shows as 12,345 in an English
        // locale.
        holder.count.text = NumberFormat.getInstance().format(countryItem.count)

        val transformer = CountryFlagMapper()
        Glide
                .with(holder.flag)
                .load(RxUrlLoadModel(transformer.map(countryItem), countryItem.isoCode))
                .into(holder.flag)

        holder.itemView.setOnClickListener { listener?.onCountryClick(countryItem, filter) }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface OnCountryClickListener {
        fun onCountryClick(countryItem: CountryItem, filter: NewspaperFilter)
    }

    class CountryViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)
        val flag: ImageView = itemView.findViewById(R.id.flag)
    }
}
