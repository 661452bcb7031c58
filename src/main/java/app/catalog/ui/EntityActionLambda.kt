/*
 * Wraps a tapped category entity in CategoryEntityAction, and the handler then loads that entity's
 * type from index 0.
 */
package app.catalog.ui

import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryEntity

class EntityActionLambda(
    private val callback: (PublicationsCatalogAction) -> Unit
) : Function1<PublicationCategoryEntity, Unit> {
    override fun invoke(it: PublicationCategoryEntity) {
        val action = PublicationsCatalogAction.CategoryEntityAction(it)
        callback(action)
    }
}
