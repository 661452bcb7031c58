/*
 * Immutable status of one bundle: its dates, string balances and superior bundle ids. The
 * secondary constructor fills productName with null.
 */
package app.bundles.sync

/**
 * As a data class, equals and copy cover all eleven primary fields, productName included, so
 * statuses that differ only in name are not equal.
 */
data class BundleStatus(
    val productName: String?,
    val isFreeTrialBundle: Boolean,
    val endDate: Long,
    val bundleId: String,
    val productId: String?,
    val userBundleId: String?,
    val issueStarDate: Long,
    val issueEndDate: Long,
    val initialBalance: String?,
    val currentBalance: String?,
    val superiorBundles: List<String>
) {
    /** The date of the first issue the bundle reaches, in milliseconds: [issueStarDate]. */
    val issueStartDate: Long
        get() = issueStarDate

    /** Creates a status without a product name. */
    constructor(
        isFreeTrialBundle: Boolean,
        endDate: Long,
        bundleId: String,
        productId: String?,
        userBundleId: String?,
        issueStarDate: Long,
        issueEndDate: Long,
        initialBalance: String?,
        currentBalance: String?,
        superiorBundles: List<String>
    ) : this(
        null,
        isFreeTrialBundle,
        endDate,
        bundleId,
        productId,
        userBundleId,
        issueStarDate,
        issueEndDate,
        initialBalance,
        currentBalance,
        superiorBundles
    )
}
