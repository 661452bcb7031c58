package app.ralraro

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The coroutine body that collects [fragment]'s events from [eventFlow] while [lifecycleOwner] is
 * started: a ready data provider is shown in the fragment's feed. Launched with the scope as
 * receiver; [completion] is the continuation it was made with, if any.
 */
class EventCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val eventFlow: Flow<Any?>,
    private val completion: Continuation<Unit>?,
    private val fragment: RalraRoFragment
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val body: suspend () -> Unit = { collect() }
        @Suppress("UNCHECKED_CAST")
        return body.startCoroutineUninterceptedOrReturn((continuation ?: completion) as Continuation<Unit>)
    }

    private suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            eventFlow.collect { event ->
                if (event is RalraRoEvent.DataProviderReady) {
                    fragment.showDataProvider(event.dataProvider)
                }
            }
        }
    }
}
