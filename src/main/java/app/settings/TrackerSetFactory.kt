package app.settings

import analytics.TrackerFactory
import app.di4.ContextModule
import ct.d_2

/** The collection of trackers bound into the analytics set: the one logging tracker, new on each call. */
class TrackerSetFactory(
    private val module: ContextModule,
    private val trackerFactory: TrackerFactory
) : d_2<Collection<Any>> {
    override fun get(): Collection<Any> = HashSet<Any>(listOf(trackerFactory.get()))
}
