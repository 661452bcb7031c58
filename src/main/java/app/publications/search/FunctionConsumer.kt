/*
 * Adapts a ServiceFilterAction to e_2 by forwarding each CatalogItemsUpdated event to it.
 */
package app.publications.search

import app.events.CatalogItemsUpdated
import functional.e_2

class FunctionConsumer(private val callback: ServiceFilterAction) : e_2<CatalogItemsUpdated> {
    override fun accept(output: CatalogItemsUpdated) = callback(output)
}
