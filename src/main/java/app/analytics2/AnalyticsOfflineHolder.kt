/*
 * Holds one offline analytics adapter and exposes the instance it was constructed with unchanged.
 */
package app.analytics2

class AnalyticsOfflineHolder (adapterAnalyticsOffline : AnalyticsOfflineAdapter)
{
    val adapterAnalyticsOffline = adapterAnalyticsOffline
}
