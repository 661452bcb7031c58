/*
 * Sets owner.selectionActive when the given set holds an issue matching the newspaper's cid and
 * date, then passes isEditingSelected() to busySubject.c.
 */
package app.autodownload

import app.core.CatalogItem
import app.library3.Issue

class DownloadedMatchHandler(
    val owner: MyLibraryThumbnail,
    val newspaper: CatalogItem
) : (Any?) -> Unit {
    override fun invoke(items: Any?) {
        val matches = (items as Set<Issue>).firstOrNull {
            it.cid == newspaper.cid && it.issueInfo.date == newspaper.issueDate
        }
        owner.selectionActive = matches != null
        owner.busySubject.c(owner.isEditingSelected())
    }
}
