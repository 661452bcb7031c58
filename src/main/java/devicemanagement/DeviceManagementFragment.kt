package devicemanagement

import android.app.ProgressDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import brivatia.BaseFragment
import com.evsanor.pressreader.android.devicemanagement.databinding.FragmentDeviceManagementBinding
import com.evsanor.pressreader.android.devicemanagement.model.UiAccountDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The devices registered on the account (get-activations), newest first, each of which can be
 * deauthorized (unregister). Its arguments are those of the device limit error: "username" names
 * the account that signs the device out.
 */
class DeviceManagementFragment : BaseFragment<FragmentDeviceManagementBinding>() {

    val viewModel by viewModels<DeviceManagementViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DeviceManagementViewModel(requireContext().applicationContext) as T
        }
    }

    private var progressDialog: ProgressDialog? = null

    override fun getBindingInflater() = FragmentDeviceManagementBinding::inflate

    override fun FragmentDeviceManagementBinding.bindView() {
        val adapter = DeviceListAdapter(HandleDeactivationFunction(this@DeviceManagementFragment))
        deviceList.layoutManager = LinearLayoutManager(root.context)
        deviceList.adapter = adapter

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            DeviceListCollector(owner, viewModel.devicesState, adapter).collect()
        }
        owner.lifecycleScope.launch {
            DeviceStatusCollector(owner, viewModel.statusState, this@DeviceManagementFragment).collect()
        }

        val vm = viewModel
        vm.viewModelScope.launch(Dispatchers.IO) {
            // A failed request leaves the list empty and shows the error with a try-again hint.
            try {
                LoadDeviceListAction(vm, null).run()
            } catch (t: Throwable) {
                vm.statusEmit(DeviceStatus.Error(true))
            }
        }
    }

    /** Signs [device] out of the account; the list drops it once the server agreed. */
    fun deactivateDevice(device: UiAccountDevice) {
        showProgressDialog()
        val vm = viewModel
        val extras = arguments
        vm.viewModelScope.launch(Dispatchers.IO) {
            DeactivateDeviceAction(vm, device.id, device.description ?: "", extras).run(this)
        }
    }

    private fun showProgressDialog() {
        hideProgressDialog()
        val context = context ?: return
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
            setCancelable(false)
            show()
        }
    }

    fun hideProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }

    override fun onDestroyView() {
        hideProgressDialog()
        super.onDestroyView()
    }
}
