package app.catalog.ui

import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType

/**
 * Adapts a (category type, scrolled-to index) callback into a ScrollCategoryAction sent to
 * callback.
 */
class ScrollCategoryLambda(
    private val callback: (PublicationsCatalogAction) -> Unit
) : Function2<PublicationCategoryType, Int, Unit> {
    override fun invoke(categoryType: PublicationCategoryType, index: Int) {
        callback(PublicationsCatalogAction.ScrollCategoryAction(categoryType, index))
    }
}
