/*
 * Returns the repository's issue for cid, or a new Issue holding only that cid when none is found.
 */
package app.catalog.loaders

import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.concurrent.Callable

internal class CatalogLoadCallable(private val owner: NewspaperSubscriptionManager, private val cid: String) : Callable<Issue> {
    override fun call(): Issue {
        return owner.repository.findCatalogIssue(null, cid) ?: return Issue().also { it.cid = cid }
    }
}
