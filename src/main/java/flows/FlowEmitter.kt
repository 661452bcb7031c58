package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Sends values into channels from a coroutine scope, so the caller never suspends. */
object FlowEmitter {
    /** Sends [value] to [channel] from a coroutine of [scope]. */
    @JvmStatic
    fun <T> emit(channel: SendChannel<T>, scope: CoroutineScope, value: T): Job =
        scope.launch { channel.send(value) }
}
