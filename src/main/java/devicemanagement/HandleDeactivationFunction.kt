/*
 * Asks the user in an alert dialog to confirm deauthorizing a device, and on confirmation calls
 * the fragment's deactivateDevice with it. Cancel does nothing beyond closing the dialog.
 */
package devicemanagement

import androidx.appcompat.app.AlertDialog
import com.guardian.editions.R
import com.evsanor.pressreader.android.devicemanagement.model.UiAccountDevice

/**
 * Handles device deactivation request and shows an alert dialog to user.
 *
 */
class HandleDeactivationFunction(private val receiver: DeviceManagementFragment) : (UiAccountDevice) -> Unit {
    override fun invoke(device: UiAccountDevice) {
        // No dialog is shown if the fragment has no activity.
        val context = receiver.activity ?: return
        val builder = AlertDialog.Builder(context)

        // The title string is a format pattern filled with the device name.
        builder.setTitle(
            String.format(
                context.getString(R.string.device_management_dialog_title),
                device.deviceName
            )
        )
        builder.setMessage(R.string.device_management_dialog_message)

        builder.setPositiveButton(R.string.device_management_deauthorize) { _, _ ->
            receiver.deactivateDevice(device)
        }

        builder.setNegativeButton(R.string.btn_cancel) { _, _ -> }

        builder.setOnCancelListener { }
        builder.show()
    }
}
