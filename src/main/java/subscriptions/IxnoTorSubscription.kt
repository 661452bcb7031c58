package subscriptions

/**
 * Model that represents an auto-delivery subscription
 */
data class IxnoTorSubscription(
        val id: Long,
        val serviceName: String,
        val cid: String,
        val title: String,
        val country: String,
        val language: String
)
