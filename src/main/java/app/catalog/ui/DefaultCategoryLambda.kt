/*
 * Turns any filter event into a request to open one fixed general category with id 0L and
 * parameters "rank desc" and "0".
 */
package app.catalog.ui

import com.evsanor.pressreader.android.domain.model.params.GeneralCategoryApiParams
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryEntity
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType
import filters.CategoryFilterEvent

class DefaultCategoryLambda(
    private val callback: (PublicationsCatalogAction) -> Unit
) : Function1<CategoryFilterEvent, Unit> {
    /**
     * The event is not read; each call builds a new entity with a null first field, and the
     * handler then loads its type from index 0.
     */
    override fun invoke(it: CategoryFilterEvent) {
        val params = GeneralCategoryApiParams(
            "rank desc",
            0L.toString()
        )
        val category = PublicationCategoryType.GeneralCategory(0L, apiParams = params)
        val entity = PublicationCategoryEntity(null, category)
        val action = PublicationsCatalogAction.CategoryEntityAction(entity)
        callback(action)
    }
}
