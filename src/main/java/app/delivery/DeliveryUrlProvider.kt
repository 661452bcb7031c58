package app.delivery

/**
 * Gives the address of the delivery queue service: the host that serves it, whether that host is
 * reachable, and whether a lookup for it is still running.
 */
interface DeliveryUrlProvider {
    /** The delivery queue address under [path], e.g. "https://host/path/DeliveryQueue.ashx". */
    fun buildDeliveryUrl(path: String): String

    /** Whether a delivery host is known and reachable. */
    fun isAvailable(): Boolean

    /** Whether the host lookup is running now. */
    fun isRunning(): Boolean
}
