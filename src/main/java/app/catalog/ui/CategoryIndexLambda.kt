/*
 * Packs a category type and index into CategoryIndexAction, which the handler passes on to
 * readyToLoadMore with that same index.
 */
package app.catalog.ui

import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType

class CategoryIndexLambda(
    private val callback: (PublicationsCatalogAction) -> Unit
) : Function2<PublicationCategoryType, Int, Unit> {
    override fun invoke(categoryType: PublicationCategoryType, index: Int) {
        val action = PublicationsCatalogAction.CategoryIndexAction(categoryType, index)
        callback(action)
    }
}
