/*
 * Adapts an untyped three-argument call to a new-releases-category fetch, truncating the first
 * argument to Int and casting the others to their types.
 */
package app.catalog2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.booksearch.FeedCategory

class NewReleasesFilterFunction(val owner: DefaultBooksRepository) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return owner.fetchFeaturedPage((p1 as Number).toInt(), p2 as String?, p3 as NewspaperFilter, ku.u_2.f(FeedCategory.newreleases))
    }
}
