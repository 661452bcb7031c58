/*
 * Mutable tracking settings filled in by parse listeners; loadedAt records the fetch time in
 * milliseconds.
 */
package app.analytics5

data class KymAnalyticsConfig(
    var trackingUrl: String = "",
    var downloadTrackEnable: Boolean = false,
    var readTrackEnable: Boolean = false,
    var readTrackThreshold: Int = 0,
    var loadedAt: Long = 0,
)
