/*
 * Maps a ServiceChangedEvent to the tokenTransferEnabled value of its service.
 */
package app.callbacks2

import app.events.ServiceChangedEvent

object ServiceFieldMapper : (ServiceChangedEvent) -> Any? {
    override fun invoke(select: ServiceChangedEvent): Any? {
        return select.service.tokenTransferEnabled
    }
}
