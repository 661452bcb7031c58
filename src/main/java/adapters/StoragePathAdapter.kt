package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.menu.MenuItem2
import com.guardian.editions.R

/**
 * Lists the storage folders offered in settings: the folder title with its free-space text below,
 * the current folder marked as activated and folders that can't be used shown disabled.
 */
class StoragePathAdapter(context: Context) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var items: List<MenuItem2> = emptyList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): MenuItem2 = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean = items[position].enabled

    override fun areAllItemsEnabled(): Boolean = items.all { it.enabled }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: inflater.inflate(R.layout.menu_list_item_two_line, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.title)?.text = item.title
        view.findViewById<TextView>(R.id.subtitle)?.apply {
            text = item.description
            visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.isActivated = item.activated
        view.isEnabled = item.enabled
        view.alpha = if (item.enabled) 1f else 0.5f
        return view
    }
}
