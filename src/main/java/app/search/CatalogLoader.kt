/*
 * Loads the category catalog at most one run at a time and records the outcome in state. A run
 * chains CatalogCallable into CachedOrFetchedList, and ResultStateUpdater or ErrorStateHandler
 * then sets state and calls the completion.
 */
package app.search

import app.catalog3.Category
import app.core.ConsumerAdapter
import app.core.Result
import app.di4.ServiceLocator
import app.functions.FunctionAdapter
import app.tasks.CatalogCallable

class CatalogLoader {
    val disposables = lt.a_2()
    var query: String? = null
    /**
     * Set when load is called during a run; ResultStateUpdater clears it and calls load again
     * after reporting.
     */
    var pending = false
    /**
     * Only Idle lets load start work. Loading makes a call wait through pending, and Success or
     * Error make load do nothing.
     */
    var state: Result<List<Category>> = Result.Idle()

    fun load(completion: (Result<List<Category>>) -> Unit) {
        // A load is already running; it starts again once that one completes
        if (this.state is Result.Loading<*>) {
            pending = true
            return
        }

        // Work starts only from Idle and with an active service. In every other case the call
        // returns without invoking completion. The completion passed in while a run is still going
        // is not kept.
        if (this.state is Result.Idle<*> && ServiceLocator.instance.serviceManager.activeService != null) {
            val previousState = this.state
            state = Result.loading(previousState, false)
            // The same list instance goes to both CachedOrFetchedList and ResultStateUpdater,
            // which compares against it by identity.
            val items = ArrayList<Category>()
            val single = wt.m_2(
                wt.p_2(CatalogCallable(1, this)),
                FunctionAdapter(1, CachedOrFetchedList(items, this))
            ).p(fu.a_2.c).j(kt.a_2.a())
            // previousState is captured here so that the cached branch can restore it instead of
            // keeping Loading.
            val observer = qt.g_2(
                FunctionConsumer(
                    ResultStateUpdater(items, this, previousState, completion)
                ),
                ConsumerAdapter(2, ErrorStateHandler(this, completion))
            )
            single.d(observer)
            disposables.b(observer)
        }
    }
}
