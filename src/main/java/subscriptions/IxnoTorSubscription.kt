package subscriptions

/**
 * Model that represents an auto-delivery subscription
 */
data class IxnoTorSubscription(
        @JvmField val id: Long,
        @JvmField val serviceName: String,
        @JvmField val cid: String,
        @JvmField val title: String,
        @JvmField val country: String,
        @JvmField val language: String
)
