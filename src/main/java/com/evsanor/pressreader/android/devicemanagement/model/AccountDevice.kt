package com.evsanor.pressreader.android.devicemanagement.model

/**
 * A device activated on the account, as get-activations lists it: when it was last active and
 * when it was activated (seconds since the epoch), its activation number, its client number and
 * the name the client gave.
 */
data class AccountDevice(
    val lastActiveAt: Long,
    val createdAt: Long,
    val activationNumber: String?,
    val clientNumber: String?,
    val clientName: String?,
) {
    /** The activation number, which tells the account's devices apart; empty when none was sent. */
    val id: String
        get() = activationNumber ?: ""

    /** What the device reports about itself: its client number. */
    val description: String?
        get() = clientNumber

    val name: String?
        get() = clientName

    /** When the device was last active, in seconds since the epoch. */
    val timestamp: Long
        get() = lastActiveAt
}
