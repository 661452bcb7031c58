package com.evsanor.pressreader.android.devicemanagement.model

import java.util.Date

/**
 * A device activated on the account, as the device list shows it: its activation id, what the
 * device says about itself, its name, when it was last active and whether it is this device.
 */
data class UiAccountDevice(
    val id: String,
    val description: String?,
    val name: String?,
    val lastActive: Date,
    val isCurrent: Boolean,
) {
    /** The name shown for the device: its name, else its description, else its id. */
    val deviceName: String
        get() = name?.takeIf { it.isNotBlank() } ?: description?.takeIf { it.isNotBlank() } ?: id
}
