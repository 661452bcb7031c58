/*
 * On a click, turns the category list into hub items and publishes them with the filter and the
 * clicked view as a category selection event through the model's state.
 */
package app.publications.ui

import android.view.View
import app.catalog3.Category
import app.filter.popup.CategorySelectionItem
import app.hub.HubViewModelContract
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem

class OptionalCategoriesClickListener(
    private val filter: NewspaperFilter,
    model: HubViewModelContract,
    private val categories: List<Category>?
) : View.OnClickListener {

    private val model: HubViewModelContract = model

    override fun onClick(view: View) {
        // With no category list the click is ignored, and state is left unchanged.
        if (categories == null) return
        val event = CategorySelectionItem(
            filter,
            categories.map { HubItem.Category(it) }.toMutableList(),
            view
        )
        model.state.value = event
        // Reset to null right after the set, so state holds the event only briefly.
        model.state.value = null
    }
}
