package devicemanagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.devicemanagement.model.UiAccountDevice
import java.text.DateFormat

/**
 * The rows of the device management list: each device's name and when it was last active.
 * Tapping a row hands its device to [onDeviceClick], which asks whether to deauthorize it.
 */
class DeviceListAdapter(
    private val onDeviceClick: (UiAccountDevice) -> Unit
) : ListAdapter<UiAccountDevice, DeviceListAdapter.DeviceViewHolder>(DIFF) {

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val lastActive: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
        )

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = getItem(position)
        holder.name.text = device.deviceName
        holder.lastActive.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            .format(device.lastActive)
        holder.itemView.setOnClickListener { onDeviceClick(device) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<UiAccountDevice>() {
            override fun areItemsTheSame(oldItem: UiAccountDevice, newItem: UiAccountDevice): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: UiAccountDevice, newItem: UiAccountDevice): Boolean =
                oldItem == newItem
        }
    }
}
