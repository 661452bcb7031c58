/*
 * Collects a flow into a Compose MutableState only while the lifecycle is at or above minState.
 * repeatOnLifecycle cancels collection when the lifecycle drops below that state and restarts it
 * from the beginning when it rises again. An empty context keeps collection in the calling
 * coroutine, and any other context switches to it first. Both collectors write each emitted value
 * straight into the state.
 */
package lifecycle.compose

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CollectAsStateCoroutine<R>(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val context: CoroutineContext,
    private val flow: Flow<R>
) {

    suspend operator fun invoke(scope: MutableState<R>) {
        lifecycle.repeatOnLifecycle(minState) {
            // Equality with EmptyCoroutineContext skips an unneeded withContext hop when the
            // caller supplied no extra context.
            if (context == EmptyCoroutineContext) {
                flow.collect(ValueSetter(scope))
            } else {
                withContext(context) {
                    flow.collect(NestedValueSetter(scope))
                }
            }
        }
    }

    private class ValueSetter<T>(
        private val state: MutableState<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            state.value = value
        }
    }

    private class NestedValueSetter<T>(
        private val state: MutableState<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            state.value = value
        }
    }
}
