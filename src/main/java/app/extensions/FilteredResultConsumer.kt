package app.extensions

import app.core.Result
import app.core.ValueHolder

/**
 * Hands the first result that passes [filter] to [callback], then ends its own subscription
 * (held in [holder]) and drops it from [disposables].
 */
class FilteredResultConsumer<T>(
    private val filter: (Result<*>) -> Boolean,
    private val callback: (Result<T>) -> Unit,
    private val disposables: lt.a_2,
    private val holder: ValueHolder<lt.b_2>
) : io.reactivex.functions.Consumer<Result<T>> {
    override fun accept(result: Result<T>) {
        if (!filter(result)) return
        val subscription = holder.value
        if (subscription != null) {
            subscription.dispose()
            disposables.remove(subscription)
        }
        callback(result)
    }
}
