/*
 * Accepts a MyLibraryItemStateChanged only when its item's cid and issue date both equal the
 * owner's newspaper.
 */
package app.autodownload

import app.events.MyLibraryItemStateChanged

class CurrentItemFilter(val owner: MyLibraryThumbnail) : (Any?) -> Boolean {
    override fun invoke(change: Any?): Boolean {
        change as MyLibraryItemStateChanged
        val item = change.item
        return owner.newspaper.cid == item.cid && owner.newspaper.issueDate == item.issueDate
    }
}
