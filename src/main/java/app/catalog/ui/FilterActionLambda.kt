/*
 * Wraps a tapped filter and its tap offset in FilterAction, which makes the handler show the
 * filters panel.
 */
package app.catalog.ui

import androidx.compose.ui.geometry.Offset
import filters.CategoryFilter

class FilterActionLambda(
    private val callback: (PublicationsCatalogAction) -> Unit
) : Function2<CategoryFilter, Offset, Unit> {
    override fun invoke(filter: CategoryFilter, offset: Offset) {
        val action = PublicationsCatalogAction.FilterAction(filter, offset)
        callback(action)
    }
}
