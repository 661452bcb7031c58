/*
 * Same test as MatchesAllFilter but public: true only for updates naming the book catalog
 * resource.
 */
package app.hub

import app.events.ResourceUrlUpdated
import app.resources.ResourceDownloader

object MatchesAllFilterPredicate: (ResourceUrlUpdated) -> Boolean {
    override fun invoke(p1: ResourceUrlUpdated): Boolean {
        return p1.serviceName == ResourceDownloader.bookCatalogResource.resourceName
    }
}
