package devicemanagement

/** What the device list screen shows besides the list: nothing yet, the loaded state, or an error. */
sealed class DeviceStatus {
    object Idle : DeviceStatus()

    object Loading : DeviceStatus()

    /** [hideWhenEmpty] is handed to the status view as its try-again flag. */
    data class Error(val hideWhenEmpty: Boolean) : DeviceStatus()
}
