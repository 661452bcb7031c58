// Hidden name for kotlinx.coroutines' Channel(capacity, onBufferOverflow, onUndeliveredElement) factory with its defaults mask (bit 2: default overflow, bit 4: no undelivered-element handler).
package channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

object ChannelFactory {

    @JvmStatic
    fun create(capacity: Int, onBufferOverflow: BufferOverflow?, defaultsMask: Int): Channel<Any?> {
        val overflow = if (defaultsMask and 2 != 0 || onBufferOverflow == null) BufferOverflow.SUSPEND else onBufferOverflow
        return Channel(capacity, overflow)
    }
}
