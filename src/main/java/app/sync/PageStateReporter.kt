/*
 * Reports paging state over the event bus each time it runs. It posts at most one of cleared,
 * mismatch or selected, chosen from the page ids and the source's page set and selection. It then
 * posts PagesUpdated on every run.
 */
package app.sync

import bus.EventBus
import events.PageSetCleared
import events.PageSetSelected
import events.PagesUpdated
import events.SelectionMismatch
import functional.ThrowingRunnable
import pages.ArticleSet

class PageStateReporter(
    source: PagedCollectionSource,
    pageIds: HashSet<*>?,
    pageSetId: HashSet<*>?
): ThrowingRunnable {

    private val source: PagedCollectionSource = source
    private val pageIds: Set<*>? = pageIds
    private val pageSetIds: Set<*>? = pageSetId

    override fun run() {
        val source: PagedCollectionSource = this.source;
        val pageSet: ArticleSet? = source.pageSet;
        val pageIds = this.pageIds

        // Null or empty page ids take priority even when a page set exists. A null page set with
        // page ids present posts only PagesUpdated.
        if (pageIds.isNullOrEmpty()) {
            EventBus.instance.post(PageSetCleared(pageSet))
        } else if (pageSet != null && !source.matchesSelection(source.selection)) {
            EventBus.instance.post(SelectionMismatch())
        } else if (pageSet != null) {
            EventBus.instance.post(PageSetSelected(pageSet, pageSetIds))
        }

        EventBus.instance.post(PagesUpdated())
    }
}
