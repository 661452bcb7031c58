package app.status

/**
 * The hotspot the device is at, as the get-hotspot-status answer describes it. [state] is the kind
 * of sponsored access, 0 when there is none; the id is "0" for no particular hotspot. Two statuses
 * are equal when all their fields are.
 */
data class HotSpotStatus @JvmOverloads constructor(
        @JvmField var state: Int = 0,
        @JvmField var id: String? = null,
        @JvmField var name: String? = null,
        @JvmField var message: String? = null,
        @JvmField var industry: String? = null,
        @JvmField var country: String? = null,
        @JvmField var notificationEnabled: Boolean = true,
        @JvmField var radiantExpiration: Long = 0L
) {
    /** The hotspot's id, as analytics names it. */
    val hotspotId: String?
        get() = id

    /** The hotspot's name, shown when it has no message. */
    val title: String?
        get() = name

    /** Sponsored access is offered here. */
    fun isAvailable(): Boolean = state != 0

    /** Sponsored access is active here (state 1; 4 and 5 are restricted). */
    fun isActive(): Boolean = state == 1

    /** The device is at a particular hotspot (its id is neither missing nor "0"). */
    val isConnected: Boolean
        get() = id != null && id != "0"
}
