package com.evsanor.pressreader.android.devicemanagement.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.guardian.editions.R

/**
 * The device management screen's views (layout fragment_device_management): the list of the
 * account's devices and the loading/error status over it.
 */
class FragmentDeviceManagementBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val deviceList: RecyclerView,
    @JvmField val dataStatusView: LoadingStatusView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDeviceManagementBinding {
            val root = inflater.inflate(R.layout.fragment_device_management, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentDeviceManagementBinding {
            val list = rootView.findViewById<RecyclerView>(R.id.device_list)
                ?: throw NullPointerException("Missing required view with ID: device_list")
            val status = rootView.findViewById<LoadingStatusView>(R.id.data_status_view)
                ?: throw NullPointerException("Missing required view with ID: data_status_view")
            return FragmentDeviceManagementBinding(rootView as FrameLayout, list, status)
        }
    }
}
