package analytics

import app.analytics.AnalyticsEventListener

/**
 * Names the analytics events use: where a share started, which search section ran a query and
 * which download flow an action belongs to.
 */
object AnalyticsEvents {

    /** Where a share was started from, as the share event's content type. */
    object ShareSource {
        /** A gift campaign link; what it shares is an issue. */
        @JvmField
        val Campaign: AnalyticsEventListener.ShareSource = AnalyticsEventListener.ShareSource.Issue
    }

    /** The search section a query was run in, as the search event names it. */
    object SearchSection {
        const val ForYou = "for_you"
    }

    /** The download flow an event belongs to. */
    object DownloadFlowType {
        @JvmField
        val DOWNLOADED_ARTICLE: AnalyticsEventListener.DownloadFlowType =
            AnalyticsEventListener.DownloadFlowType.DOWNLOADED_ARTICLE

        @JvmField
        val DOWNLOADED_ISSUE: AnalyticsEventListener.DownloadFlowType =
            AnalyticsEventListener.DownloadFlowType.DOWNLOADED_ISSUE
    }
}
