/*
 * Replaces the owner's newspaper with the changed event's item, then passes the event type to
 * resultSubject.c.
 */
package app.autodownload

import app.events.MyLibraryItemStateChanged

class CurrentItemUpdater(val owner: MyLibraryThumbnail) : (Any?) -> Unit {
    override fun invoke(change: Any?) {
        (change as MyLibraryItemStateChanged).let {
            owner.newspaper = it.item
            owner.resultSubject.c(it.type)
        }
    }
}
