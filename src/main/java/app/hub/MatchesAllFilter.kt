/*
 * Predicate that is true only when an update's service name equals the book catalog resource name,
 * and false for every other resource.
 */
package app.hub

import app.events.ResourceUrlUpdated
import app.resources.ResourceDownloader

internal object MatchesAllFilter : (ResourceUrlUpdated) -> Boolean {
    override fun invoke(event: ResourceUrlUpdated): Boolean {
        return event.serviceName == ResourceDownloader.bookCatalogResource.resourceName
    }
}
