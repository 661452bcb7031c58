package eventbus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Sends screen events into a view model's channel from a coroutine of the given scope, so a
 * full channel suspends that coroutine rather than the caller.
 */
object EventSender {
    @JvmStatic
    fun <T> send(channel: SendChannel<T>, scope: CoroutineScope, event: T): Job {
        return scope.launch { channel.send(event) }
    }
}
