/*
 * Builds the UI device list from devices passed in, or otherwise from a get-activations XML
 * request whose activation elements are parsed into a list. It then caches the list on the view
 * model and emits it reversed, followed by a Loading status.
 */
package devicemanagement

import app.auth.DeviceListParser
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice
import com.evsanor.pressreader.android.devicemanagement.model.UiAccountDevice
import java.util.Date
import app.catalog.loaders.XmlRequest
import services.ServiceProvider

internal class LoadDeviceListAction(
    private val viewModel: DeviceManagementViewModel,
    private val preloadedDevices: List<AccountDevice>?
) {

    fun run() {
        // A non-null preloaded list skips the request, even when it is empty.
        val devices: List<AccountDevice> = preloadedDevices ?: run {
            val service = viewModel.repository.serviceManager.getDefaultService()
            val request = XmlRequest("get-activations", false)
            val activationElement = request.config.getChild("activation")
            val list = ArrayList<AccountDevice>()
            activationElement.setStartElementListener(DeviceListParser(list))
            request.registerByKey(service, null)
            list
        }

        val mapped = ArrayList<UiAccountDevice>(devices.size)
        for (d in devices) {
            // Timestamp is treated as seconds and scaled to milliseconds, so 90 becomes 90000. The
            // flag is true only when the current service's activationId equals this device's id.
            mapped.add(
                UiAccountDevice(
                    d.id,
                    d.description,
                    d.name,
                    Date(d.timestamp.toLong() * 1000L),
                    (ServiceProvider.getService()?.activationId == d.id)
                )
            )
        }

        viewModel.devices = mapped
        viewModel.devicesFlowEmit(mapped.asReversed())
        viewModel.statusEmit(DeviceStatus.Loading)
    }
}
