/*
 * Wraps the single tracker from TrackerFactory in a new HashSet on each call. The result always
 * holds one element.
 */
package app.di4

import app.analytics.AnalyticsTracker2
import analytics.TrackerFactory
import injection.InstanceFactory
import javax.inject.Provider

class TrackerSetProvider(
  val module: ContextModule,
  trackerFactory: TrackerFactory,
) : InstanceFactory<HashSet<Any>> {
  /**
   * The cast is unchecked, so the tracker's type is not verified where the factory is converted.
   */
  @Suppress("UNCHECKED_CAST")
  val trackerProvider: Provider<AnalyticsTracker2> = trackerFactory as Provider<AnalyticsTracker2>

  override fun get(): HashSet<Any> {
    val tracker = trackerProvider.get()
    return HashSet<Any>(listOf(tracker))
  }
}
