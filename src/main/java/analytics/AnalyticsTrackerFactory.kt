package analytics

import app.analytics.AnalyticsEventListener
import app.analytics.AnalyticsTracker
import ct.d_2

/** Builds the [AnalyticsTracker] over the set of trackers the set factory gathers. */
class AnalyticsTrackerFactory(private val trackersProvider: javax.inject.Provider<out Set<*>>) : d_2<AnalyticsTracker> {
    override fun get(): AnalyticsTracker =
        AnalyticsTracker(trackersProvider.get().filterIsInstance<AnalyticsEventListener>().toSet())
}
