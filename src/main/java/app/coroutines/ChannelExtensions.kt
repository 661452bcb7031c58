package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Sends [element] to the channel from a coroutine of [scope], so the caller never suspends. */
fun <E> SendChannel<E>.sendIn(scope: CoroutineScope, element: E): Job =
    scope.launch { send(element) }
