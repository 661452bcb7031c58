package app.bundles.sync

/**
 * The state of a user's product as the server names it ("status-name").
 */
enum class SyncStatus {
    Active,
    Pending,
    Suspended,
    Cancelled,
    Expired
}
