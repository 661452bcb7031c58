package com.evsanor.pressreader.android.registration

/**
 * A subscription plan the server offers for a service (get-subscriptions-list): its store product,
 * name, prices and limits as the server sends them, and how it is to be shown.
 */
class Subscription {
    var productId: String? = null
    var name: String? = null
    var price: String? = null
    var additionalIssuePrice: String? = null
    var issueBalance: String? = null
    var maxMonitoringAlerts: String? = null
    var backIssues: String? = null
    var maxAutoDownloads: String? = null
    var readingMapOption: String? = null
    var isRenewed: Boolean = false
    var isPrintSubscription: Boolean = false
    var isFeatured: Boolean = false
    var isPopular: Boolean = false

    /** A promotion on this plan, such as a free trial, when the server names one. */
    var promoCampaign: PromoCampaign? = null
}
