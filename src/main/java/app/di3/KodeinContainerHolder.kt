package app.di3

import io.reactivex.rxjava3.disposables.Disposable

/**
 * A screen-scoped container of the resources a view model takes from the app's container: the
 * scope [scopeId] and room for [capacity] bindings. [release] disposes every resource bound to it.
 */
class KodeinContainerHolder(val scopeId: Int, val capacity: Int) {

    private val bindings = ArrayList<Disposable>(capacity)

    var isReleased = false
        private set

    /** Binds [resource] to this scope; one bound after [release] is disposed at once. */
    @Synchronized
    fun bind(resource: Disposable) {
        if (isReleased) {
            resource.dispose()
        } else {
            bindings.add(resource)
        }
    }

    /** Disposes every bound resource and closes the scope. */
    @Synchronized
    fun release() {
        isReleased = true
        bindings.forEach { it.dispose() }
        bindings.clear()
    }
}
