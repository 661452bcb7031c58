/*
 * Emits a new ReloadAction on each call and never reads the given CatalogItemSource.
 */
package app.catalog.ui

import app.items.CatalogItemSource

class NoArgActionLambda(
    private val callback: (PublicationsCatalogAction) -> Unit
) : Function1<CatalogItemSource, Unit> {
    override fun invoke(it: CatalogItemSource) {
        val action = PublicationsCatalogAction.ReloadAction()
        callback(action)
    }
}
